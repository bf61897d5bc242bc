/*
 * A MIDlet that offers a menu of three list kinds; picking one and pressing Show builds a new list
 * of team names using that Choice type. Back returns to the menu and Exit ends the application.
 * The constructor runs init once to get the Display and build the menu, and startApp then
 * registers the listener and shows the menu. commandAction routes every command by comparing the
 * Command instance and the screen it came from.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class ListMidlet extends MIDlet implements CommandListener
{
	private static final String EXIT = "Exit";
	private static final String SHOW = "Show";
	private static final String BACK = "Back";
	/**
	 * These indexes must match the order of choiceType, because the menu's selected index is
	 * switched on directly.
	 */
	private static final int CHOICE_EXCLUSIVE = 0;
	private static final int CHOICE_MULTIPLE = 1;
	private static final int CHOICE_IMPLICIT = 2;
	private static final String LIST_TITLE = "Selection List";

	private final Command CMD_EXIT = new Command(EXIT, Command.EXIT, 1);
	private final Command CMD_SHOW = new Command(SHOW, Command.SCREEN, 2);
	private final Command CMD_BACK = new Command(BACK, Command.SCREEN, 3);

	private Display display = null;
	private List selectionList = null;
	private List selectedList = null;
	private static final String cricketteam[] =
	{"India","Australia", " England", "South Africa"};
	private static final String choiceType[] =
	{"EXCLUSIVE List", "MULTIPLE List", "IMPLICIT List"};

	// Indicates whether the application has already been initialized
	private boolean isDone;

	public ListMidlet()
	{
		if (!isDone)
		{
			// init must run before startApp, which dereferences both display and selectionList.
			init();
			isDone = true;
		}
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{

	}

	protected void pauseApp() {
		
	}

	protected void startApp() throws MIDletStateChangeException
	{
		selectionList.setCommandListener(this);
		display.setCurrent(selectionList);
	}

	public void commandAction(Command cmd, Displayable disp)
	{
		// Commands are compared by reference, so only these exact Command instances match.
		if (cmd == CMD_EXIT)
		{
			try
			{
				// destroyApp is called explicitly because the platform does not call it when a
				// MIDlet ends itself through notifyDestroyed.
				destroyApp(true);
				notifyDestroyed();
			}
			catch (MIDletStateChangeException e)
			{
				e.printStackTrace();
			}
			return;
		}
		else if (cmd == CMD_SHOW)
		{
			if (disp == selectionList)
			{
				// The selected entry decides which kind of list is shown
				switch (selectionList.getSelectedIndex())
				{
				case CHOICE_EXCLUSIVE:
					selectedList = new List(
							selectionList.getString(selectionList.getSelectedIndex()),Choice.EXCLUSIVE,cricketteam,null);
				break;
				case CHOICE_MULTIPLE:
					selectedList = new List(
							selectionList.getString(selectionList.getSelectedIndex()),Choice.MULTIPLE,cricketteam,null);
				break;
				case CHOICE_IMPLICIT:
					selectedList = new List(
							selectionList.getString(selectionList.getSelectedIndex()),Choice.IMPLICIT,cricketteam,null);
				break;
				}
				// Each Show builds a fresh list, so selections from an earlier visit are not kept.
				selectedList.addCommand(CMD_EXIT);
				selectedList.addCommand(CMD_BACK);
				selectedList.setCommandListener(this);
				display.setCurrent(selectedList);
			}
		}
		else if (cmd == CMD_BACK)
		{
			if(disp==selectedList){
				selectedList = null;
				// The menu object is reused, so its previous selection is still shown.
				display.setCurrent(selectionList);
			}
		}
	}

	public void init()
	{
		display = Display.getDisplay(this);
		selectionList = new List(LIST_TITLE, Choice.EXCLUSIVE, choiceType, null);
		selectionList.addCommand(CMD_EXIT);
		selectionList.addCommand(CMD_SHOW);
	}
}
