/*
 * Main window for one server connection: it shows the first adapter in the server's list in an
 * AdapterDetailPanel and offers a Manage menu and a Go To menu. Menu items carry their
 * MenuConstants code as the action command, which actionPerformed parses back to dispatch Refresh
 * or Exit. The Controller submenu under Go To is rebuilt from CONTROLLER_ACTIONS each time Go To
 * opens.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MenuConstants;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MainFrame extends JFrame implements ActionListener
{
	public static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Operation codes passed, in this order, to the panel when the Controller submenu is rebuilt.
	 */
	static final int[] CONTROLLER_ACTIONS = {MenuConstants.CREATEVD, MenuConstants.SCANFOREIGN, MenuConstants.LOADCONFIG,
											 MenuConstants.SAVECONFIG, MenuConstants.CLEARCONFIG, MenuConstants.PRESERVEDCACHE,
											 MenuConstants.ENABLESECURITY, MenuConstants.DISBLESECURITY,
											 MenuConstants.CHANGESECURITYSETTINGS, MenuConstants.SHOWPROGRESS, MenuConstants.SETPRPROPERTY};
	private ServerHelper serverHelper;
	private AdapterHelper adapterHelper;
	private AdapterDetailPanel panel;
	private JMenu goToMenu = new JMenu(Resource.getString("MENU_GOTO", "Go To"));

	public MainFrame(SASServer server)
	{
		super(Resource.getString("FRAME_TITLE", "RAID Storage Manager"));
		serverHelper = new ServerHelper(server);
		// Only the first adapter in the server's list is shown and refreshed.
		adapterHelper = new AdapterHelper((SASAdapter)server.getAdapterList().get(0));
		panel = new AdapterDetailPanel(adapterHelper, this);
		getContentPane().add(panel);
		JMenuBar menuBar = new JMenuBar();
		JMenu manage = new JMenu(Resource.getString("MENU_MANAGE", "Manage"));
		manage.add(menuItem(Resource.getString("MENU_REFRESH", "Refresh"), MenuConstants.REFRESH));
		manage.add(menuItem(Resource.getString("MENU_EXIT", "Exit"), MenuConstants.EXIT));
		JMenu controller = new JMenu(Resource.getString("MENU_CONTROLLER", "Controller"));
		controller.setName("Controller");
		goToMenu.add(controller);
		goToMenu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				// The submenu is rebuilt every time Go To opens rather than once at construction.
				populateControllerMenu();
			}

			public void menuDeselected(MenuEvent e)
			{
			}

			public void menuCanceled(MenuEvent e)
			{
			}
		});
		menuBar.add(manage);
		menuBar.add(goToMenu);
		setJMenuBar(menuBar);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The frame is three quarters of the screen each way, so a 1920×1080 screen gives
		// 1440×810.
		setSize(SCREEN_SIZE.width * 3 / 4, SCREEN_SIZE.height * 3 / 4);
	}

	private JMenuItem menuItem(String text, int id)
	{
		JMenuItem item = new JMenuItem(text);
		// The numeric code is stored as text and parsed back with Integer.parseInt in
		// actionPerformed.
		item.setActionCommand("" + id);
		item.addActionListener(this);
		return item;
	}

	public JMenu populateControllerMenu()
	{
		// The panel supplies the submenu for goToMenu. It is emptied before refilling, so entries
		// from earlier openings are dropped.
		JMenu controller = panel.getSubMenu(goToMenu);
		controller.removeAll();
		for (int i = 0; i < CONTROLLER_ACTIONS.length; i++)
		{
			panel.populateOperationMenu(controller, new OperationDetails(CONTROLLER_ACTIONS[i], null));
		}
		return controller;
	}

	public void actionPerformed(ActionEvent e)
	{
		switch (Integer.parseInt(e.getActionCommand()))
		{
			case MenuConstants.REFRESH:
				adapterHelper.refresh();
				break;
			case MenuConstants.EXIT:
				dispose();
				// No break follows because System.exit does not return. Codes other than these two
				// are ignored.
				System.exit(0);
		}
	}

	public ServerHelper getServerHelper()
	{
		return serverHelper;
	}
}
