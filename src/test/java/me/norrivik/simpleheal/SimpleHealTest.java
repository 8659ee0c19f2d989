/*
 * Runs the SimpleHeal plug-in end to end on a Server built from plugin.yml in a fresh temporary
 * directory. Each test joins players with chosen permissions, dispatches command lines as them or
 * the console, and advances scheduler ticks. It then checks health, food and the ordered messages
 * each player received. Expected texts come from the plug-in's own config.yml through message(),
 * except the version and staff-alert lines, which are written out literally.
 */
package me.norrivik.simpleheal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in as the stand-in server in stubs/ loads it from plugin.yml. */
class SimpleHealTest {

    /**
     * JUnit gives each test a new empty directory, so no saved config.yml carries over and every
     * test starts from the bundled defaults.
     */
    @TempDir
    File directory;
    Server server;
    SimpleHeal plugin;

    @BeforeEach
    void start() throws Exception {
        // The constructor reads plugin.yml, creates the main class and calls onEnable. Calling
        // start() again, as the restart test does, builds a new server and plug-in over the same
        // directory.
        server = new Server(directory);
        // The main class named in plugin.yml must be SimpleHeal, or this cast throws
        // ClassCastException before any test runs.
        plugin = (SimpleHeal) server.plugin;
    }

    /** A message of config.yml as the plug-in sends it, with "{player}" or "{left}" filled in. */
    String message(String key, String fill) {
        // Both placeholders get the same fill, so one helper serves player-name and seconds-left
        // messages. A key missing from config.yml gives null here and fails the test with a
        // NullPointerException.
        return plugin.cc(plugin.getConfig().getString(key).replace("{player}", fill).replace("{left}", fill));
    }

    String message(String key) {
        // An empty fill blanks any placeholder for messages that have none.
        return message(key, "");
    }

    @Test
    void enablingWritesConfigAndAnEditedCooldownHoldsAfterRestart() throws Exception {
        Path config = directory.toPath().resolve("plugins/SimpleHeal/config.yml");
        assertTrue(Files.exists(config));
        // If the file lacks the exact text "Cooldown: 20", replace changes nothing and the
        // assertion below fails. After the restart, getConfig reads this saved value over the
        // bundled default.
        Files.writeString(config, Files.readString(config).replace("Cooldown: 20", "Cooldown: 7"));
        server.stop();
        start();
        Player alice = server.join("Alice", "simpleheal.heal");
        alice.setHealth(5);
        server.dispatch(alice, "heal");
        // Health is lowered again because at full health heal only answers NoNeedHealing; index 0
        // is then Heal and index 1 the wait with 7 seconds left.
        alice.setHealth(5);
        server.dispatch(alice, "heal");
        assertEquals(message("CooldownWait", "7"), alice.messages.get(1));
    }

    @Test
    void healHealsYourself() throws Exception {
        Player alice = server.join("Alice", "simpleheal.heal");
        alice.setHealth(5);
        server.dispatch(alice, "heal");
        assertEquals(20, alice.getHealth());
        assertEquals(List.of(message("Heal")), alice.messages);
        Player bob = server.join("Bob", "simpleheal.heal");
        // Raising the maximum leaves health at 20, so reaching 30 shows heal fills to the player's
        // maximum, not to a fixed 20.
        bob.setMaxHealth(30);
        server.dispatch(bob, "heal");
        assertEquals(30, bob.getHealth());
    }

    @Test
    void healHealsAnotherPlayer() throws Exception {
        Player alice = server.join("Alice", "simpleheal.heal.others");
        // The target needs no permission; only the sender's simpleheal.heal.others is checked.
        Player bob = server.join("Bob");
        bob.setMaxHealth(30);
        bob.setHealth(5);
        server.dispatch(alice, "heal Bob");
        assertEquals(30, bob.getHealth());
        assertEquals(List.of(message("HealBy", "Alice")), bob.messages);
        assertEquals(List.of(message("HealOther", "Bob")), alice.messages);
    }

    @Test
    void feedFeedsYourself() throws Exception {
        Player alice = server.join("Alice", "simpleheal.feed");
        alice.setFoodLevel(5);
        server.dispatch(alice, "feed");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(List.of(message("Feed")), alice.messages);
    }

    @Test
    void feedFeedsAnotherPlayer() throws Exception {
        Player alice = server.join("Alice", "simpleheal.feed.others");
        Player bob = server.join("Bob");
        bob.setFoodLevel(5);
        server.dispatch(alice, "feed Bob");
        assertEquals(20, bob.getFoodLevel());
        assertEquals(List.of(message("FeedBy", "Alice")), bob.messages);
        assertEquals(List.of(message("FeedOther", "Bob")), alice.messages);
    }

    @Test
    void simplehealGivesPluginInformation() throws Exception {
        Player alice = server.join("Alice");
        server.dispatch(alice, "simpleheal");
        assertEquals(List.of(plugin.cc("&8[&9SimpleHeal&8] &cThis server is running SimpleHeal (v1.3.1) by Robin Vale.")),
                alice.messages);
    }

    @Test
    void joiningNotifiesOnlyOpHolders() throws Exception {
        Player alice = server.join("Alice", "simpleheal.op");
        Player bob = server.join("Bob");
        // The first player's single message comes from their own join. The second join sends them
        // nothing and sends the joining player nothing, because they lack simpleheal.op.
        assertEquals(List.of(plugin.cc("&8[&9SimpleHeal&8] &7This server is running SimpleHeal (v1.3.1) by Robin Vale.")),
                alice.messages);
        assertEquals(List.of(), bob.messages);
    }

    @Test
    void staffAlertReachesOnlyAlertHolders() throws Exception {
        Player alice = server.join("Alice", "simpleheal.alerts");
        Player bob = server.join("Bob");
        // Called directly, with no command; the alert names the player it is about but goes only
        // to holders of simpleheal.alerts.
        plugin.sendStaffAlert(bob, "healed too often");
        assertEquals(List.of(plugin.cc("&8[&cStaff Alert&8] &eBob &7healed too often")), alice.messages);
        assertEquals(List.of(), bob.messages);
    }

    @Test
    void cooldownCountsDownOnceASecondThenHealsAgain() throws Exception {
        Player alice = server.join("Alice", "simpleheal.heal");
        alice.setHealth(5);
        server.dispatch(alice, "heal");
        alice.setHealth(5);
        server.dispatch(alice, "heal");
        // Twenty ticks are one second, so the countdown drops from 20 to 19.
        server.tick(20);
        server.dispatch(alice, "heal");
        assertEquals(List.of(message("Heal"), message("CooldownWait", "20"), message("CooldownWait", "19")), alice.messages);
        // Four hundred ticks are 20 more seconds, past the 19 left. Health is still 5 because the
        // refused heal changed nothing, so this heal is the fourth message.
        server.tick(20 * 20);
        server.dispatch(alice, "heal");
        assertEquals(20, alice.getHealth());
        assertEquals(message("Heal"), alice.messages.get(3));
    }

    @Test
    void fullHealthOrFoodStartsNoCooldown() throws Exception {
        Player alice = server.join("Alice", "simpleheal.heal", "simpleheal.feed");
        // Players start at 20 health and 20 food, so these answer NoNeed and start no cooldown;
        // the heal and feed right after still succeed.
        server.dispatch(alice, "heal");
        server.dispatch(alice, "feed");
        alice.setHealth(5);
        alice.setFoodLevel(5);
        server.dispatch(alice, "heal");
        server.dispatch(alice, "feed");
        assertEquals(List.of(message("NoNeedHealing"), message("NoNeedFeed"), message("Heal"), message("Feed")),
                alice.messages);
    }

    @Test
    void withoutPermissionNobodyIsChanged() throws Exception {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        alice.setHealth(5);
        bob.setFoodLevel(5);
        server.dispatch(alice, "heal");
        // Feeding another player without simpleheal.feed.others is refused with NoPermissionOther,
        // and the target's food stays 5.
        server.dispatch(alice, "feed Bob");
        assertEquals(5, alice.getHealth());
        assertEquals(5, bob.getFoodLevel());
        assertEquals(List.of(message("NoPermission"), message("NoPermissionOther")), alice.messages);
    }

    @Test
    void unknownNameIsNotFound() throws Exception {
        Player alice = server.join("Alice", "simpleheal.heal.others");
        // An unknown name finds no online player, and the sender gets NoPlayerFound.
        server.dispatch(alice, "heal Nobody");
        assertEquals(List.of(message("NoPlayerFound")), alice.messages);
    }

    @Test
    void consoleGetsSenderIsConsoleAndChangesNothing() throws Exception {
        Player bob = server.join("Bob");
        bob.setHealth(5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The console sender prints with System.out.println, so standard output is captured. The
        // finally block restores it even if dispatch throws. The whole-output check also proves
        // the target was sent no "[Bob]" line.
        System.setOut(new PrintStream(out, true));
        try {
            server.dispatch(server.console, "heal Bob");
            server.dispatch(server.console, "simpleheal");
        } finally {
            System.setOut(stdout);
        }
        assertEquals(message("SenderIsConsole") + "\n[SimpleHeal] This server is running SimpleHeal (v1.3.1) by Robin Vale.\n",
                out.toString());
        assertEquals(5, bob.getHealth());
    }
}
