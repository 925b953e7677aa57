/*
 * Registers a /saw mechanic command tree that reports or changes the two mechanic toggles kept by
 * MechanicsToggleConfig. NeoForge calls onRegisterCommands through the event-bus subscription, and
 * that method hands the dispatcher to register. Each leaf of the tree runs one static handler,
 * which reads or writes the config and then answers the sender. Any source may use status, but
 * reload and every enable or disable leaf require permission level 2.
 */
package net.mcreator.staminaandweight.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.staminaandweight.configuration.MechanicsToggleConfig;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "stamina_and_weight")
public class SawMechanicCommand {

	/**
	 * This is static so that the annotation-based bus subscription can call it without an instance
	 * of the class.
	 */
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The tree yields commands such as saw mechanic stamina disable, and each requires check
		// hides its leaf from sources below permission level 2.
		dispatcher.register(
				Commands.literal("saw")
						.then(Commands.literal("mechanic")
								.then(Commands.literal("status").executes(context -> showStatus(context.getSource())))
								.then(Commands.literal("reload").requires(source -> source.hasPermission(2))
										.executes(context -> reload(context.getSource())))
								.then(Commands.literal("stamina")
										.then(Commands.literal("enable").requires(source -> source.hasPermission(2))
												.executes(context -> setStamina(context.getSource(), true)))
										.then(Commands.literal("disable").requires(source -> source.hasPermission(2))
												.executes(context -> setStamina(context.getSource(), false))))
								.then(Commands.literal("weight")
										.then(Commands.literal("enable").requires(source -> source.hasPermission(2))
												.executes(context -> setWeight(context.getSource(), true)))
										.then(Commands.literal("disable").requires(source -> source.hasPermission(2))
												.executes(context -> setWeight(context.getSource(), false))))));
	}

	private static int showStatus(CommandSourceStack source) {
		boolean staminaEnabled = MechanicsToggleConfig.isStaminaMechanicEnabled();
		boolean weightEnabled = MechanicsToggleConfig.isWeightMechanicEnabled();
		// Both flags are read before either message is built, and passing false keeps these status
		// replies from being broadcast to other operators.
		source.sendSuccess(() -> Component.literal("Stamina mechanic: " + (staminaEnabled ? "enabled" : "disabled")),
				false);
		source.sendSuccess(() -> Component.literal("Weight mechanic: " + (weightEnabled ? "enabled" : "disabled")),
				false);
		// Returning 1 reports one successful execution back to Brigadier.
		return 1;
	}

	private static int reload(CommandSourceStack source) {
		MechanicsToggleConfig.reload();
		// Passing true broadcasts the change to other operators, unlike the status replies.
		source.sendSuccess(() -> Component.literal("Stamina and Weight mechanic config reloaded."), true);
		return 1;
	}

	private static int setStamina(CommandSourceStack source, boolean enabled) {
		// The setter writes to disk at once, so the change survives a restart without needing
		// reload.
		MechanicsToggleConfig.setStaminaMechanicEnabled(enabled);
		source.sendSuccess(() -> Component.literal("Stamina mechanic " + (enabled ? "enabled." : "disabled.")), true);
		return 1;
	}

	private static int setWeight(CommandSourceStack source, boolean enabled) {
		MechanicsToggleConfig.setWeightMechanicEnabled(enabled);
		source.sendSuccess(() -> Component.literal("Weight mechanic " + (enabled ? "enabled." : "disabled.")), true);
		return 1;
	}
}
