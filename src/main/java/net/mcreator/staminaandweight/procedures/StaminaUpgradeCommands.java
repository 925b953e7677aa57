/*
 * Registers a "saw" command tree with the Brigadier dispatcher when NeoForge fires its
 * command-registration event. Any player can run "show" to print their stamina, weight and regen
 * figures, or "reset" to clear their bonuses. The "add" and "set" branches need permission level 2
 * and change one bonus through StaminaUpgradeManager by a non-negative amount. After a stamina or
 * weight bonus changes, the handler refills stamina to the new maximum or recomputes carried
 * weight. It then sends a chat confirmation and ends by printing the same stats block as "show".
 */
package net.mcreator.staminaandweight.procedures;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class StaminaUpgradeCommands {

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(
				Commands.literal("saw")

						.then(Commands.literal("show").executes(context -> {
							// getPlayerOrException throws a command exception when the source is
							// not a player, such as the server console. Every subcommand therefore
							// acts only on the player who runs it, and no other target can be
							// named.
							ServerPlayer player = context.getSource().getPlayerOrException();
							showStats(player);
							// Returning 1 reports one success to Brigadier.
							return 1;
						}))

						.then(Commands.literal("reset").executes(context -> {
							ServerPlayer player = context.getSource().getPlayerOrException();

							// reset zeroes all three bonuses and saves them. The next two lines
							// then set stamina to the now lower maximum and recompute weight
							// against the base limits.
							StaminaUpgradeManager.reset(player);
							StaminaManager.setStamina(player, StaminaManager.getMaxStamina(player));
							WeightManager.setWeight(player, WeightManager.calculateWeight(player));

							player.sendSystemMessage(Component.literal(
									"Stamina And Weight: бонусы сброшены."
							));

							showStats(player);
							return 1;
						}))

						.then(Commands.literal("add").requires(source -> source.hasPermission(2))
								.then(Commands.literal("stamina")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													// doubleArg(0.0) makes Brigadier reject negative
													// amounts before this handler runs, so "add" can
													// only raise a bonus.
													double amount = DoubleArgumentType.getDouble(context, "amount");

													StaminaUpgradeManager.addStaminaBonus(player, amount);
													// Gaining stamina bonus always refills stamina to
													// the new maximum. For example, with a configured
													// base of 100 and no bonus, "add stamina 20" leaves
													// the player at 120 out of 120.
													StaminaManager.setStamina(player, StaminaManager.getMaxStamina(player));

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: +" + format(amount) + " к максимальной стамине."
													));

													showStats(player);
													return 1;
												}))
								)
								.then(Commands.literal("weight")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													double amount = DoubleArgumentType.getDouble(context, "amount");

													StaminaUpgradeManager.addWeightBonus(player, amount);
													WeightManager.setWeight(player, WeightManager.calculateWeight(player));

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: +" + format(amount) + " к переносимому весу."
													));

													showStats(player);
													return 1;
												}))
								)
								.then(Commands.literal("regen")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													double amount = DoubleArgumentType.getDouble(context, "amount");

													// Regen needs no refresh step, because
													// getTotalStaminaRegen reads the bonus each time it
													// is called.
													StaminaUpgradeManager.addRegenBonus(player, amount);

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: +" + format(amount) + " к регену стамины."
													));

													showStats(player);
													return 1;
												}))
								)
						)

						.then(Commands.literal("set").requires(source -> source.hasPermission(2))
								.then(Commands.literal("stamina")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													double amount = DoubleArgumentType.getDouble(context, "amount");

													// "set" replaces the bonus instead of adding to it.
													// With a bonus of 30, "set stamina 10" leaves 10.
													// Stamina is refilled to the new maximum even when
													// that maximum drops.
													StaminaUpgradeManager.setStaminaBonus(player, amount);
													StaminaManager.setStamina(player, StaminaManager.getMaxStamina(player));

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: бонус стамины установлен на " + format(amount) + "."
													));

													showStats(player);
													return 1;
												}))
								)
								.then(Commands.literal("weight")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													double amount = DoubleArgumentType.getDouble(context, "amount");

													StaminaUpgradeManager.setWeightBonus(player, amount);
													WeightManager.setWeight(player, WeightManager.calculateWeight(player));

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: бонус веса установлен на " + format(amount) + "."
													));

													showStats(player);
													return 1;
												}))
								)
								.then(Commands.literal("regen")
										.then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
												.executes(context -> {
													ServerPlayer player = context.getSource().getPlayerOrException();
													double amount = DoubleArgumentType.getDouble(context, "amount");

													// As with "add regen", nothing needs recomputing
													// here; the new value is picked up on the next regen
													// read.
													StaminaUpgradeManager.setRegenBonus(player, amount);

													player.sendSystemMessage(Component.literal(
															"Stamina And Weight: бонус регена установлен на " + format(amount) + "."
													));

													showStats(player);
													return 1;
												}))
								)
						)
		);
	}

	/**
	 * Sends four chat lines to the player. The weight limit shown is the immobile-weight total
	 * (configured base plus weight bonus), not the slowdown or heavy thresholds.
	 */
	private static void showStats(ServerPlayer player) {
		double staminaBonus = StaminaUpgradeManager.getStaminaBonus(player);
		double weightBonus = StaminaUpgradeManager.getWeightBonus(player);
		double regenBonus = StaminaUpgradeManager.getRegenBonus(player);

		double totalStamina = StaminaManager.getMaxStamina(player);
		double currentStamina = StaminaManager.getStamina(player);

		double totalRegen = StaminaUpgradeManager.getTotalStaminaRegen(player);

		double totalWeight = StaminaUpgradeManager.getTotalImmobileWeight(player);
		double currentWeight = WeightManager.calculateWeight(player);

		player.sendSystemMessage(Component.literal("=== Stamina And Weight ==="));
		player.sendSystemMessage(Component.literal(
				"Стамина: " + format(currentStamina) + " / " + format(totalStamina)
						+ " | бонус: +" + format(staminaBonus)
		));
		player.sendSystemMessage(Component.literal(
				"Вес: " + format(currentWeight) + " / " + format(totalWeight)
						+ " | бонус: +" + format(weightBonus)
		));
		player.sendSystemMessage(Component.literal(
				"Реген: " + format(totalRegen)
						+ " | бонус: +" + format(regenBonus)
		));
	}

	// Whole numbers are printed without decimals, others with three
	private static String format(double value) {
		// Values within 0.0001 of an integer print as that integer: 2.00004 prints "2", while 2.5
		// prints "2.500".
		if (Math.abs(value - Math.round(value)) < 0.0001D) {
			return Long.toString(Math.round(value));
		}
		// Locale.US keeps the decimal separator a dot regardless of the server's default locale.
		return String.format(Locale.US, "%.3f", value);
	}
}
