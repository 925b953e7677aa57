// Stand-in for Brigadier: a node of the command tree, built fluently. The dispatcher keeps the
// builders themselves as its nodes.
package com.mojang.brigadier.builder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final ArgumentType<?> type;
	private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	protected abstract T getThis();

	public T then(ArgumentBuilder<S, ?> child) {
		ArgumentBuilder<S, ?> existing = children.get(child.name);
		if (existing == null) {
			children.put(child.name, child);
		} else {
			// A node registered again under the same name merges into the one already there.
			if (child.command != null)
				existing.command = child.command;
			for (ArgumentBuilder<S, ?> grandchild : child.children.values())
				existing.then(grandchild);
		}
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public String getName() {
		return name;
	}

	/** Null for a literal. */
	public ArgumentType<?> getType() {
		return type;
	}

	public Predicate<S> getRequirement() {
		return requirement;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<ArgumentBuilder<S, ?>> getChildren() {
		return children.values();
	}
}
