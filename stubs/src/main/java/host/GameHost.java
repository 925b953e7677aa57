// Stand-in for the game with NeoForge: loads the mod as NeoForge does, then runs what the game
// posts to it: player ticks, jumps, clicks and attacks, broken blocks, client frames and commands.
package host;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class GameHost {
	static {
		// The event bus logs through log4j-api, which without a backend complains on every start.
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}

	public final Dist dist;
	public final IEventBus modBus = quietBus();
	public final IEventBus gameBus = quietBus();
	public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

	/**
	 * Loads the mod whose META-INF/neoforge.mods.toml is on the classpath, beside the other installed
	 * mods named. An exception thrown by the mod while loading comes out of here.
	 */
	public GameHost(Path gameDir, Dist dist, String... otherModIds) throws Exception {
		this.dist = dist;
		FMLPaths.loadAbsolutePaths(gameDir);
		ModList.get().loaded.clear();
		ModList.get().loaded.addAll(List.of(otherModIds));

		List<Class<?>> classes = modClasses();
		for (Class<?> type : classes) {
			if (type.isAnnotationPresent(Mod.class))
				ModList.get().loaded.add(type.getAnnotation(Mod.class).value());
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
				(subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
		}
		for (Class<?> type : classes) {
			if (type.isAnnotationPresent(Mod.class))
				construct(type);
		}
		modBus.post(new FMLCommonSetupEvent());
		gameBus.post(new RegisterCommandsEvent(commands));
	}

	/** A listener's exception still comes out of post; the host reports it, not the bus's logger. */
	private static IEventBus quietBus() {
		return BusBuilder.builder().setExceptionHandler((bus, event, listeners, index, error) -> {
		}).build();
	}

	private static List<Class<?>> modClasses() throws Exception {
		URI toml = GameHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI();
		if (toml.getScheme().equals("jar")) {
			try {
				FileSystems.newFileSystem(toml, Map.of());
			} catch (FileSystemAlreadyExistsException ignored) {
			}
		}
		Path root = Path.of(toml).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(file -> file.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
				classes.add(Class.forName(name, false, GameHost.class.getClassLoader()));
			}
		}
		return classes;
	}

	/** The @Mod class's constructor may ask for the mod bus, its container and the side. */
	private void construct(Class<?> modClass) throws ReflectiveOperationException {
		Constructor<?> constructor = modClass.getConstructors()[0];
		Object[] arguments = Arrays.stream(constructor.getParameterTypes())
				.map(type -> type == IEventBus.class ? modBus : type == Dist.class ? dist : new ModContainer())
				.toArray();
		constructor.newInstance(arguments);
	}

	/** One tick of the players' side: each player's own tick, then PlayerTickEvent.Post. */
	public void tick(Player... players) {
		for (Player player : players) {
			player.tickCount++;
			gameBus.post(new PlayerTickEvent.Post(player));
		}
	}

	/** The game sets the jump's lift on the player's motion, then posts the event. */
	public void jump(Player player) {
		player.setDeltaMovement(player.getDeltaMovement().x, 0.42D, player.getDeltaMovement().z);
		gameBus.post(new LivingEvent.LivingJumpEvent(player));
	}

	/** Returns whether the attack goes ahead. */
	public boolean attack(Player player) {
		return !gameBus.post(new AttackEntityEvent(player)).isCanceled();
	}

	/** Returns whether mining the block starts. */
	public boolean leftClick(Player player, BlockPos pos) {
		return !gameBus.post(new PlayerInteractEvent.LeftClickBlock(player, pos, ItemStack.EMPTY)).isCanceled();
	}

	/** The server breaks the block unless the event is cancelled. */
	public boolean breakBlock(Player player, BlockPos pos) {
		if (gameBus.post(new BlockEvent.BreakEvent(player)).isCanceled())
			return false;
		player.level().setBlock(pos, BlockState.AIR);
		return true;
	}

	/** A right click with an item: unless cancelled, an item with a use animation starts being used. */
	public boolean useItem(Player player, ItemStack stack) {
		if (gameBus.post(new PlayerInteractEvent.RightClickItem(player, stack)).isCanceled())
			return false;
		if (stack.getUseAnimation() != UseAnim.NONE)
			player.startUsingItem(stack);
		return true;
	}

	/** Returns whether the item is used on the block (a hoe tills it). */
	public boolean useItemOn(Player player, BlockPos pos, ItemStack stack) {
		return !gameBus.post(new PlayerInteractEvent.RightClickBlock(player, pos, stack)).isCanceled();
	}

	/** One client frame of the HUD; each vanilla layer not cancelled is recorded as drawn. */
	public GuiGraphics frame(int width, int height) {
		GuiGraphics graphics = new GuiGraphics(width, height);
		gameBus.post(new RenderGuiEvent.Pre(graphics));
		for (ResourceLocation layer : VanillaGuiLayers.ORDER) {
			if (!gameBus.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled())
				graphics.draws.add(new GuiGraphics.Draw(layer.toString(), 0, 0, width, height, -1));
		}
		gameBus.post(new RenderGuiEvent.Post(graphics));
		return graphics;
	}
}
