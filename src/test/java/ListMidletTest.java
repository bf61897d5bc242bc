/*
 * Runs ListMidlet end to end in MicroEmulator's headless host: each test starts it fresh, waits
 * for a screen with a given title to become current, then invokes a command by its label as a soft
 * key would. Because screens change on the emulator's thread, waitFor polls the current
 * Displayable instead of reading it once. press finds commands through Displayable's non-public
 * getCommands. labels and entries flatten a screen into comma-terminated strings so one
 * assertEquals checks the whole screen.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

// Runs the real ListMidlet in MicroEmulator's headless host and presses its commands as the device does.
public class ListMidletTest
{
	@Before
	public void start() throws Exception
	{
		// Starts a new emulator before every test and loads ListMidlet by class name; the first
		// screen may not be shown yet when this returns, so each test begins with waitFor.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ListMidlet"});
	}

	@Test
	public void startShowsTheSelectionList() throws Exception
	{
		List list = waitFor("Selection List");
		assertEquals("EXCLUSIVE List,MULTIPLE List,IMPLICIT List,", entries(list));
		assertEquals("Exit,Show,", labels(list));
	}

	@Test
	public void showOpensTheTeamsInTheChosenKindOfList() throws Exception
	{
		int[] types = {Choice.EXCLUSIVE, Choice.MULTIPLE, Choice.IMPLICIT};
		// MIDP has no getter for a List's type; the emulator keeps it in the List's choice group
		Field group = List.class.getDeclaredField("choiceGroup");
		group.setAccessible(true);
		Field type = group.getType().getDeclaredField("choiceType");
		type.setAccessible(true);
		for (int i = 0; i < types.length; i++)
		{
			List selection = waitFor("Selection List");
			// The order of types matches the order of the list's entries, so i = 1 selects
			// "MULTIPLE List" and expects Choice.MULTIPLE.
			selection.setSelectedIndex(i, true);
			press("Show");
			// The screen that Show opens is titled with the text of the chosen entry.
			List teams = waitFor(selection.getString(i));
			assertEquals(types[i], type.getInt(group.get(teams)));
			assertEquals("India,Australia, England,South Africa,", entries(teams));
			assertEquals("Exit,Back,", labels(teams));
			// Going back is needed so the next loop pass finds the Selection List again.
			press("Back");
		}
	}

	@Test
	public void backReturnsAndShowBuildsAFreshList() throws Exception
	{
		waitFor("Selection List").setSelectedIndex(1, true);
		press("Show");
		waitFor("MULTIPLE List").setSelectedIndex(0, true);
		press("Back");
		waitFor("Selection List");
		press("Show");
		// Entry 0 was checked before Back, so an unchecked entry here shows that Show built a new
		// List.
		assertFalse(waitFor("MULTIPLE List").isSelected(0));
	}

	@Test
	public void exitDestroysTheMidletAndReturnsToTheLauncher() throws Exception
	{
		waitFor("Selection List");
		press("Exit");
		// Polls up to 100 times with 50 ms sleeps, about 5 s, for the launcher to replace the
		// destroyed MIDlet.
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

	private static Displayable current()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	// startApp and the commands run on the emulator's own thread, so a screen appears a little later
	private static List waitFor(String title) throws InterruptedException
	{
		// A null current screen counts as not ready. On timeout the assertEquals below fails on
		// the title, or getTitle throws if no screen exists at all.
		for (int i = 0; i < 100 && (current() == null || !title.equals(current().getTitle())); i++)
		{
			Thread.sleep(50);
		}
		assertEquals(title, current().getTitle());
		// The cast assumes that every screen waited for is a List.
		return (List) current();
	}

	private static void press(String label) throws Exception
	{
		Displayable screen = current();
		// Labels must match exactly, and the first matching command is used.
		for (Command cmd : commands(screen))
		{
			if (cmd.getLabel().equals(label))
			{
				// Delivers the command for this screen through the emulator's display access, as a
				// key press would.
				MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(cmd, screen);
				return;
			}
		}
		fail("no command " + label);
	}

	@SuppressWarnings("unchecked")
	private static Vector<Command> commands(Displayable screen) throws Exception
	{
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		return (Vector<Command>) getCommands.invoke(screen);
	}

	private static String labels(Displayable screen) throws Exception
	{
		String labels = "";
		for (Command cmd : commands(screen))
		{
			// For commands Exit and Show this builds "Exit,Show,", in the Vector's order.
			labels += cmd.getLabel() + ",";
		}
		return labels;
	}

	private static String entries(List list)
	{
		String entries = "";
		for (int i = 0; i < list.size(); i++)
		{
			entries += list.getString(i) + ",";
		}
		return entries;
	}
}
