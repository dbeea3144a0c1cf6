// Example console: plays the host's part and the player's, one action a line (see README).
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public final class Console {
    private Console() {}

    /**
     * Launcher.launch can take over the run, and main then stops at once. Otherwise the host boots
     * from the working directory, and lines are read until the host stops, input ends or run
     * returns false. Quit is sent only while the host still runs, and System.exit(0) then ends the
     * JVM.
     */
    public static void main(String[] args) throws IOException {
        if (Launcher.launch(Console.class, args)) return;
        Host.boot(Path.of(""));
        if (Host.running()) System.out.println("Ready.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; Host.running() && (line = in.readLine()) != null; ) {
            if (!run(line.trim())) break;
        }
        if (Host.running()) Host.quit();
        System.exit(0);
    }

    /** Runs one line; false after quit. */
    public static boolean run(String line) {
        // A blank line is skipped, so the split below never sees an empty action word.
        if (line.isEmpty()) return true;
        // A line that starts with "/" goes whole to Host.command, and its reply is printed after
        // "-> ".
        if (line.startsWith("/")) { System.out.println("-> " + Host.command(line)); return true; }
        // The line is split on runs of whitespace, and args is a view of every word after the
        // action. For example, "give minecraft:diamond 5" gives action "give" and args
        // [minecraft:diamond, 5].
        String[] w = line.split("\\s+");
        List<String> args = Arrays.asList(w).subList(1, w.length);
        switch (w[0]) {
            case "quit" -> { Host.quit(); return false; }
            // A bare "tick" advances one tick.
            case "tick" -> Host.tick(args.isEmpty() ? 1 : Integer.parseInt(args.get(0)));
            // The count is optional and defaults to 1.
            case "give" -> Host.give(args.get(0), args.size() > 1 ? Integer.parseInt(args.get(1)) : 1);
            case "tab" -> {
                List<String> entries = Host.tab(args.get(0));
                // Host.tab returns null for a tab name it does not know, and that case is reported
                // instead of listed.
                if (entries == null) System.out.println("Unknown tab '" + args.get(0) + "'");
                else { entries.forEach(System.out::println); System.out.println(entries.size() + " entries"); }
            }
            case "missing" -> Host.missing(args).forEach(System.out::println);
            case "walk" -> Actions.walk(d(args, 0), d(args, 1), d(args, 2));
            case "look" -> Actions.look(d(args, 0), d(args, 1), d(args, 2));
            // With no arguments, the no-argument use runs; otherwise the three integers passed are
            // the coordinates.
            case "use" -> System.out.println(args.isEmpty() ? Actions.use() : Actions.use(i(args, 0), i(args, 1), i(args, 2)));
            case "hold" -> Actions.hold(i(args, 0));
            case "break" -> System.out.println(Actions.breakBlock(i(args, 0), i(args, 1), i(args, 2)));
            case "logout" -> Host.relog();
            case "inventory" -> Actions.inventory().forEach(System.out::println);
            case "xp" -> Actions.xp(i(args, 0));
            case "sleep" -> Actions.sleep();
            case "die" -> Actions.die();
            case "mode" -> Actions.mode(args.get(0));
            case "difficulty" -> Actions.difficulty(args.get(0));
            case "effect" -> System.out.println(Actions.effect(args.get(0), i(args, 1)));
            case "block" -> System.out.println(Actions.block(i(args, 0), i(args, 1), i(args, 2)));
            case "where" -> System.out.println(Actions.where());
            case "portal" -> System.out.println(Actions.portal(args.get(0)));
            case "entities" -> Actions.entities().forEach(System.out::println);
            case "bind" -> System.out.println(ClientActions.bind(args.get(0), i(args, 1)));
            case "key" -> System.out.println(ClientActions.key(args.get(0)));
            case "volume" -> ClientActions.volume(args.get(0), d(args, 1));
            case "window" -> ClientActions.window(i(args, 0), i(args, 1));
            case "screen" -> ClientActions.screen().forEach(System.out::println);
            // The arguments are joined again with single spaces, so a label such as "Visit
            // (requires cheats)" arrives as one string.
            case "click" -> System.out.println(ClientActions.click(String.join(" ", args)));
            case "keypress" -> System.out.println(ClientActions.keypress(i(args, 0)));
            case "scroll" -> System.out.println(ClientActions.scroll(d(args, 0)));
            case "sounds" -> ClientActions.sounds().forEach(System.out::println);
            case "reload" -> ClientActions.reload();
            case "frame" -> Frame.render().forEach(System.out::println);
            default -> System.out.println("Unknown action '" + w[0] + "'");
        }
        // Every action except quit keeps the loop going. A missing or non-numeric argument throws
        // out of run from the helpers below instead of being reported.
        return true;
    }

    /**
     * Parses the argument at index as a double; a short list or bad number throws.
     */
    private static double d(List<String> args, int index) { return Double.parseDouble(args.get(index)); }

    private static int i(List<String> args, int index) { return Integer.parseInt(args.get(index)); }
}
