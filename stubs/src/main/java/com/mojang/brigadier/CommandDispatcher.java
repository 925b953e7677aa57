// Stand-in for Brigadier: holds the command tree, parses a command word by word and runs it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	/** Branches whose requirement the source fails are unknown to it. */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = root;
		int read = 0;
		// Splitting on spaces makes every argument exactly one word, unlike Brigadier's reader.
		for (String word : input.trim().split(" +")) {
			int end = input.indexOf(word, read) + word.length();
			ArgumentBuilder<S, ?> next = null;
			for (ArgumentBuilder<S, ?> child : node.getChildren()) {
				if (!child.getRequirement().test(source))
					continue;
				// A typed argument that fails to parse throws at once here, where Brigadier would
				// try the node's other children first.
				if (child.getType() == null ? child.getName().equals(word) : parse(child, word, arguments, input, end)) {
					next = child;
					break;
				}
			}
			if (next == null)
				throw unknown(input, end);
			node = next;
			read = end;
		}
		if (node.getCommand() == null)
			throw unknown(input, read);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private boolean parse(ArgumentBuilder<S, ?> node, String word, Map<String, Object> arguments, String input, int end)
			throws CommandSyntaxException {
		try {
			arguments.put(node.getName(), node.getType().parse(word));
			return true;
		} catch (CommandSyntaxException e) {
			throw new CommandSyntaxException(e.getMessage() + "\n" + here(input, end));
		}
	}

	/** end: where the unknown word, or the incomplete command, ends. */
	private static CommandSyntaxException unknown(String input, int end) {
		return new CommandSyntaxException("Unknown or incomplete command, see below for error\n" + here(input, end));
	}

	private static String here(String input, int end) {
		return input.substring(0, end).trim() + "<--[HERE]";
	}
}
