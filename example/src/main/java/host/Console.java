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

    public static void main(String[] args) throws IOException {
        Host.boot(Path.of(""));
        System.out.println("Ready.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; Host.running() && (line = in.readLine()) != null; ) {
            if (!run(line.trim())) break;
        }
        if (Host.running()) Host.quit();
        System.exit(0);
    }

    /** Runs one line; false after quit. */
    public static boolean run(String line) {
        if (line.isEmpty()) return true;
        if (line.startsWith("/")) { System.out.println("-> " + Host.command(line)); return true; }
        String[] w = line.split("\\s+");
        List<String> args = Arrays.asList(w).subList(1, w.length);
        switch (w[0]) {
            case "quit" -> { Host.quit(); return false; }
            case "tick" -> Host.tick(args.isEmpty() ? 1 : Integer.parseInt(args.get(0)));
            case "give" -> Host.give(args.get(0), args.size() > 1 ? Integer.parseInt(args.get(1)) : 1);
            case "tab" -> {
                List<String> entries = Host.tab(args.get(0));
                if (entries == null) System.out.println("Unknown tab '" + args.get(0) + "'");
                else { entries.forEach(System.out::println); System.out.println(entries.size() + " entries"); }
            }
            case "missing" -> Host.missing(args).forEach(System.out::println);
            default -> System.out.println("Unknown action '" + w[0] + "'");
        }
        return true;
    }
}
