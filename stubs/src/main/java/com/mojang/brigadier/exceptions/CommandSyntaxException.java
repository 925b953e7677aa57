// Stand-in for Brigadier: a command that could not be parsed or run; the message is what chat shows.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
