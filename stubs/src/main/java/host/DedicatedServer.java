// Stand-in for the game's dedicated server: loads the mod in the folder it runs in, beside the mods
// whose ids are its arguments, with one operator (permission level 4) in the overworld. Each line
// of standard input is a command that player types in chat; what the player is told is printed.
package host;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.TreeSet;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;

public class DedicatedServer {
	public static void main(String[] args) throws Exception {
		// Chat is Unicode whatever the terminal's locale says.
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		GameHost host;
		try {
			host = new GameHost(Path.of(""), Dist.DEDICATED_SERVER, args);
		} catch (RuntimeException e) {
			System.err.println("Mod loading failed: " + e.getMessage());
			System.exit(1);
			return;
		}
		System.out.println("Loaded mods: " + new TreeSet<>(ModList.get().loaded));

		ServerPlayer player = new ServerPlayer(new Level(Level.OVERWORLD, false));
		CommandSourceStack source = new CommandSourceStack(player, 4);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null;) {
			if (line.isBlank())
				continue;
			System.out.println("> " + line);
			try {
				host.commands.execute(line.startsWith("/") ? line.substring(1) : line, source);
			} catch (CommandSyntaxException e) {
				System.out.println(e.getMessage());
			}
			player.chat.forEach(System.out::println);
			player.chat.clear();
		}
	}
}
