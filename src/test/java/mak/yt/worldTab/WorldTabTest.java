package mak.yt.worldTab;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs WorldTab on the stand-in server of stubs/, typing its console lines.
class WorldTabTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server(true);
        // The tests below expect Bob's nether to show as RED (§c) once colours apply.
        run("join Bob", "world Bob nether");
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.line(line);
        return out.toString(UTF_8);
    }

    private static String team(String name) {
        // Expected team name: worldtab_ plus the first 8 characters of the UUID string; the stub
        // derives the UUID from the name, so it survives a rejoin.
        return ", team worldtab_" + Bukkit.getPlayer(name).getUniqueId().toString().substring(0, 8);
    }

    @Test
    void colourFollowsDimension() throws Exception {
        // Nothing is coloured at tick 19; tick 20, on the next line, is the first on which the
        // timer has set names and teams.
        assertEquals("Bob: Bob, no team\nAlice: Alice, no team\n", run("join Alice", "tick 19", "list"));
        assertEquals("Bob: §cBob" + team("Bob") + " RED\nAlice: §fAlice" + team("Alice") + " WHITE\n", run("tick 1", "list"));
        // A colour change waits for a timer run: Bob is in the end from tick 20 on, is still red
        // at tick 59 (20+39), and turns DARK_PURPLE at 60.
        assertTrue(run("world Bob the_end", "tick 39", "list").startsWith("Bob: §cBob"));
        assertTrue(run("tick 1", "list").startsWith("Bob: §5Bob" + team("Bob") + " DARK_PURPLE\n"));
    }

    @Test
    void hidetagStaysAfterTimerAndRejoin() throws Exception {
        assertEquals("[Bob] §cТег скрыт\nBob: Bob, no team\n", run("tick 20", "run Bob hidetag", "list"));
        // Eighty more ticks, with a quit and a rejoin that builds a new stub Player, still leave
        // the tag hidden.
        assertEquals("Bob: Bob, no team\n", run("tick 40", "quit Bob", "join Bob", "tick 40", "list"));
    }

    @Test
    void showtagColoursAtOnce() throws Exception {
        run("run Bob hidetag");
        assertEquals("[Bob] §aТег снова отображается\nBob: §cBob" + team("Bob") + " RED\n", run("run Bob showtag", "list"));
    }

    @Test
    void hidetagforByOp() throws Exception {
        assertEquals("[Alice] §aТег скрыт у Bob\nBob: Bob, no team\nAlice: Alice, no team\n",
                run("tick 20", "join Alice op", "run Alice hidetagfor Bob", "list"));
    }

    @Test
    void showtagforByConsole() throws Exception {
        run("hidetagfor Bob");
        assertEquals("[console] §aТег снова отображается у Bob\nBob: §cBob" + team("Bob") + " RED\n", run("showtagfor Bob", "list"));
    }

    @Test
    void chatColoursTheName() throws Exception {
        // Chat colours apply without any tick: nether red, end purple, overworld plain.
        assertEquals("<§cBob§r> hi\n<§5Bob§r> hi\n<Bob> hi\n", run("chat Bob hi", "world Bob the_end", "chat Bob hi", "world Bob normal", "chat Bob hi"));
        run("world Bob nether", "run Bob hidetag");
        assertEquals("<Bob> hi\n", run("chat Bob hi"));
    }

    @Test
    void worldtagPlaceholder() throws Exception {
        assertEquals("<§c>\n", run("papi Bob <%worldtag%>"));
        run("run Bob hidetag");
        assertEquals("<>\n", run("papi Bob <%worldtag%>"));
    }

    @Test
    void disableLeavesNoColourOrTeam() throws Exception {
        // stop disables the plugin and then lists, so the name must be plain again.
        assertEquals("Bob: Bob, no team\n", run("tick 20", "stop"));
        assertTrue(Bukkit.getScoreboardManager().getMainScoreboard().getTeams().isEmpty());
    }

    @Test
    void refusals() throws Exception {
        assertEquals("[console] Команда только для игроков\n".repeat(2), run("hidetag", "showtag"));
        // Without op, even hidetagfor on oneself is refused, and Bob stays red.
        assertEquals("[Bob] §cУ вас нет прав\nBob: §cBob" + team("Bob") + " RED\n", run("tick 20", "run Bob hidetagfor Bob", "list"));
        run("hidetagfor Bob");
        assertEquals("[Bob] §cУ вас нет прав\nBob: Bob, no team\n", run("run Bob showtagfor Bob", "list"));
        // Zero or two arguments give the usage line; a name that is not online gives the not-found
        // reply.
        assertEquals("[console] §eИспользование: /hidetagfor <ник>\n[console] §eИспользование: /showtagfor <ник>\n"
                + "[console] §cИгрок не найден\n".repeat(2), run("hidetagfor", "showtagfor Bob Bob", "hidetagfor Zed", "showtagfor Zed"));
    }

    @Test
    void worksWithoutPlaceholderApi() throws Exception {
        // A server without PlaceholderAPI clears the expansions, so %worldtag% stays literal; Bob
        // must join the new server again.
        server = new Server(false);
        assertEquals("[Bob] §cТег скрыт\n%worldtag%\n", run("join Bob", "run Bob hidetag", "papi Bob %worldtag%"));
    }
}
