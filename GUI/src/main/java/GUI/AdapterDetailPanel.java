/*
 * Shows one storage controller's details in a single Properties tab and builds that controller's
 * entries in the operations menu. init() fills the tab with a property grid and an operation view
 * whose Go button runs the selected operation, and the constructor registers the panel as an
 * observer of the adapter helper until canClose() removes it. populateOperationMenu() is called
 * once per operation code and adds at most one menu item for it. Whether an item appears depends
 * on the controller's state: the config-allowed bitmask, lock-key and security support, pinned
 * cache, foreign-import support and drive status. Most items open a dialog or wizard, or fire a
 * controller operation through the SASAdapter device object.
 */
package GUI;

import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.security.DisableEncryptionErrorDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MenuConstants;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import Wizard.controllerSecurityWizard.SecurityWizardIntroPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Detail view for a controller; every action it wires up works through the shared adapter helper
 * field rather than talking to the device directly.
 */
public class AdapterDetailPanel
    extends DetailPanel
{
    private CustomTabbedPane tabbedPane = new CustomTabbedPane();
    private JPanel propertiesTab = new JPanel();
    private OperationViewPanel opView;
    private AdapterHelper adapter;
	/**
	 * Created lazily on the first SETPRPROPERTY request and then reused, so later menu builds add
	 * the same item object again instead of a new one.
	 */
	private JMenuItem l_objSetPatrolReadMenuItem = null;
	private static String FRAME_TITLE = Resource.getString("NO_FOREIGN", "No Foreign Config");
	
    /**
     * The order matters: the tab is added and its layout set before init() fills it, and the panel
     * starts observing the adapter only after its contents exist.
     */
    public AdapterDetailPanel(AdapterHelper adapter, MainFrame mainScreen)
    {
        super(adapter, mainScreen);
        this.adapter = adapter;
        /* Create the tabs and add them to tabbedPane */
        this.tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(this.propertiesTab),
                               Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
        this.add(this.tabbedPane, BorderLayout.CENTER);
        // BorderLayout must be set before init(), which places the property grid at NORTH and the
        // operation area at CENTER.
        this.propertiesTab.setLayout(new BorderLayout());
        this.init();
        // This registration is undone in canClose(); a panel that is never closed stays attached
        // to the adapter.
        this.adapter.addObserver(this);

    }

    /**
     * Can be called again to rebuild the tab, so it first clears the old children to avoid
     * stacking a second grid and operation area.
     */
    public void init()
    {
        this.propertiesTab.removeAll();

        int cols;
        ArrayList pList = this.adapter.getPropertyList(); //PROPERTY_GROUP_SIZE
        // The value passed to PropertyViewPanel is at least 40 and never odd. Up to 40 properties
        // gives 40, 41 rounds up to 42, and 44 stays 44.
        if (pList.size() <= 40)
            cols = 40;
        else if (pList.size() % 2 == 1)
            cols = pList.size() + 1;
        else
            cols = pList.size();
        PropertyViewPanel p;

        // Fetches the property list a second time rather than reusing pList, so the grid gets
        // whatever the adapter returns now.
        p = new PropertyViewPanel(this.adapter.getPropertyList(), cols);
        this.propertiesTab.add(p, BorderLayout.NORTH);

        // Replaces the field on each init; the Go button reads the field at click time, so it
        // always acts on the newest operation view.
        this.opView = new OperationViewPanel(this.adapter);
        JPanel opPanel = new JPanel();
        opPanel.setLayout(new BorderLayout());
        opPanel.add(this.opView, BorderLayout.CENTER);
        JPanel p2 = new JPanel(new FlowLayout());
        // Index 0 of the returned array is the button label; when a second element exists, its
        // first character becomes the mnemonic.
        String invokeStrMnm[] = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO" , "Go"));
        JButton invoke = new JButton(invokeStrMnm[0]);
        invoke.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC" , "Go"));
        if(invokeStrMnm.length == 2)
        {
            invoke.setMnemonic(invokeStrMnm[1].charAt(0));
        }

        // Sizes the button relative to a 1024x768 base, so on a 1280x1024 screen it becomes 150 by
        // 40 pixels.
        invoke.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width * 120
                                              / 1024, MainFrame.SCREEN_SIZE.height * 30 / 768));
        invoke.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                opView.invokeOperation();
            }
        });
        p2.add(invoke);
        opPanel.add(p2, BorderLayout.SOUTH);
        this.propertiesTab.add(opPanel, BorderLayout.CENTER);
    }

    /**
     * Always agrees to close, but first detaches the panel so the adapter stops notifying it.
     */
    public boolean canClose()
    {
        this.adapter.deleteObserver(this);
        return true;
    }

    public void gotoTab(int tabIndex)
    {
        this.tabbedPane.setSelectedIndex(tabIndex);
    }

    public int getTabIndex()
    {
        return this.tabbedPane.getSelectedIndex();
    }

    /**
     * Every item in the menu must be a JMenu with a non-null name. The method returns the first
     * one whose trimmed name is "Controller"; otherwise it returns the last item checked, or null
     * for an empty menu.
     */
    public JMenu getSubMenu(JMenu menu)
    {
        int menuCount = menu.getItemCount();
        JMenu returnMenu = null;
        for (int i = 0; i < menuCount; i++)
        {
            returnMenu = (JMenu) menu.getItem(i);
            if (returnMenu.getName().trim().equals("Controller"))
                return returnMenu;
        }
        return returnMenu;
    }

    /**
     * Create operations for the current panel and add the operations to menu.
     * @param opMenu JMenu
     * @param od OperationDetails
     */
    public void populateOperationMenu(JMenu opMenu, OperationDetails od)
    {
        // Returns with no item added when the menu is null or the controller reports an
        // incompatible API.
        if (opMenu == null)
            return;
        if(((SASAdapter)(this.adapter.getDeviceObject())).isMRApiIncompatible() ==true)
        {
            return;
        }
        JMenuItem item = null;
        // A bitmask from isConfigAllowed(): value 1 gates creating virtual disks and value 2 gates
        // saving the configuration. If the query fails, the result is 0 and both items are left
        // out.
        int configOp = this.isConfigAllowed();
		
        switch (od.getOpcode())
        {
            case MenuConstants.CREATEVD:
                try
                {
                    // Both the config bit and the advanced engine's own check must pass; any
                    // exception is printed and the item is simply left out.
                    if ((configOp&1) == 1 && new AdvanceConfigEngine(this.adapter).canCreateConfig())
                    	{
						String []createVDStrMnm = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
						item = new JMenuItem(createVDStrMnm[0]);
						if(createVDStrMnm.length == 2)
						{
						item.setMnemonic(createVDStrMnm[1].charAt(0));
						}
						item.addActionListener(new CreateVDAction());
						opMenu.add(item);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
            case MenuConstants.SCANFOREIGN:
                String fcStrMnm[] = Resource.getResourceMnemonic(Resource.getString("MENU_FOREIGN_CONFIG" , "Scan For Foreign Configuration"));
                item = new JMenuItem(fcStrMnm[0]);
                if(fcStrMnm.length == 2)
                {
                    item.setMnemonic(fcStrMnm[1].charAt(0));
                }

                
                // The item is shown only when the controller reports foreign-config import
                // support, though the listener is attached in either case.
                if(adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getforeignConfigImport() != 0)
                {
                	opMenu.add(item);
                }

                item.addActionListener(new ForeignConfigActionListener(adapter));
                break;
            case MenuConstants.LOADCONFIG:
                String addConfigStrMnm[] = Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG" , "Add Configuration from file"));
                item = new JMenuItem(addConfigStrMnm[0]);
                if(addConfigStrMnm.length == 2)
                {
                    item.setMnemonic(addConfigStrMnm[1].charAt(0));
                }
                item.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Each click uses a fresh ConfigFileManager; any failure reported by
                        // loadConfig() shows a message box.
                        ConfigFileManager cfm = new ConfigFileManager(adapter);
                        if (!cfm.loadConfig())
                            new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG" , "Add configuration failed") );
                    }
                });
                opMenu.add(item);
                break;
            case MenuConstants.SAVECONFIG:
            
				// Saving also requires that no physical drive reports status code 20; a single
				// such drive hides the item.
				if ((configOp&2) == 2) {
					PhysicalDriveHelper pdList[] = this.adapter.getPhysicalDrives();
					boolean pdFound = false;
					for (int i = 0; i < pdList.length; i++) {
						int pdStatus = pdList[i].getStatus();
						if (pdStatus == 20) {
							pdFound = true;
							break;
						}
					}
					if (pdFound == false) {
						String saveConfigStrMnm[] = Resource.getResourceMnemonic(Resource.getString("MENU_SAVE_CONFIG" , "Save Configuration to file"));
						item = new JMenuItem(saveConfigStrMnm[0]);
						if(saveConfigStrMnm.length == 2)
						{
							item.setMnemonic(saveConfigStrMnm[1].charAt(0));
						}
						
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								ConfigFileManager cfm = new ConfigFileManager(adapter);
								if (!cfm.saveConfig())
								{
									new CustomMsgBox(Resource.getString("MSG_FAIL_SAVE_CONFIG" , "Save configuration failed"));
								}
							}
						});
						opMenu.add(item);
					}
                }
                break;
            case MenuConstants.CLEARCONFIG:
                String clrConfigStrMnm[] = Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG" , "Clear Configuration"));
                item = new JMenuItem(clrConfigStrMnm[0]);
                if(clrConfigStrMnm.length == 2)
                {
                    item.setMnemonic(clrConfigStrMnm[1].charAt(0));
                }

                item.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Before clearing, fetches the drive distribution map and checks each
                        // logical drive against it; one OS drive is enough to block the clear.
                        OperationDetails op = new OperationDetails(SASAdapter.OP_DRIVE_DISTRIBUTION, null);
                        boolean configHasOSDrive = false;
                        //compute an id to find if one or more rm logical drives are associated with OS drive,
                        //If so do not continue any further and warn the user about it
                        try
                        {
                            ((SASAdapter)adapter.getDeviceObject()).fireOperation(op);
                            SL_DRIVE_DISTRIBUTION_T raidMap = (SL_DRIVE_DISTRIBUTION_T)op.getParam();
                            LogicalDriveHelper ldList[] = adapter.getLogicalDrives();
                            for (int i=0;i < ldList.length ; i++){
                                if (ldList[i].isOSDrive(raidMap)){
                                    configHasOSDrive = true;
                                    break;
                                }
                            }
                        }
                        catch (Exception ek)
                        {
                            // Any failure while building the map aborts the whole action, so
                            // nothing is cleared when the OS-drive check could not run.
                            new CustomMsgBox(Resource.getString("MSG_CLEARCONFIG_FAILED" , "Clear Configuration failed : Unknown Exception"));
                            return;
                        }

                        if (configHasOSDrive == true)
                            new CustomMsgBox( Resource.getString("MSG_CONFIG_OS_DRIVE_PRESENT" , "This configuration contains atleast one OS drive. Configuration can not be cleared."));
                        else // No OS DRive
                        {
                            StringBuffer msg = new StringBuffer(Resource.getString("MSG_DELETE_CONFIG" , "<html>You have chosen to clear the configuration.  This will<br>destroy all virtual disks.  All data on all virtual disks<br>will be lost"));
                            String title = Resource.getString("MSG_DELETE_CONFIG_CONFIRM_TITLE" , "Confirm Clear Configuration");

                            // The preserved-cache warning is added only when the controller
                            // reports pinned cache, because clearing discards it too.
                            if (adapter.getAdapterInfo().getCacheIsPinned() != 0)
                              msg.append(" "+Resource.getString("MSG_DELETE_CONFIG2" , "and the preserved cache will be<br>discarded"));
                            msg.append(".<br><br>"+Resource.getString("MSG_DELETE_CONFIG3" , "Are you sure you want to clear the configuration?</html>"));
                            // Nothing is sent to the controller unless the user confirms.
                            boolean operate = CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msg.toString());
                            if (operate == false)
                                return;
                            SASAdapter iAdapt = (SASAdapter)adapter.getDeviceObject();
                            try
                            {
                                // Operation failures are caught first and shown with the
                                // exception's own message; any other exception falls through to
                                // the generic failure box.
                                iAdapt.fireConfigOperation(new OperationDetails(SASAdapter.CONFIG_CLEAR, null));
                            }
                            catch (VKOperationFailedException ve)
                            {
                                CustomMsgBox.errorMsg(ve);
                                ve.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                new CustomMsgBox(Resource.getString("MSG_CLEARCONFIG_FAILED" , "Clear Configuration failed : Unknown Exception"));
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                opMenu.add(item);
                break;
            case MenuConstants.PRESERVEDCACHE:
                String mngprCchStrMnm[] = Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_PRESERVED_CACHE" , "Manage Preserved Cache"));
                item = new JMenuItem(mngprCchStrMnm[0]);
                if(mngprCchStrMnm.length == 2)
                {
                    item.setMnemonic(mngprCchStrMnm[1].charAt(0));
                }
                // Always added so the menu keeps the same entries, but enabled only while the
                // controller reports pinned cache.
                opMenu.add(item);
                item.setEnabled((this.adapter.getAdapterInfo().getCacheIsPinned() != 0));

                item.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            new ManagePreservedCacheDialog(adapter);
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                });

                break;
            case MenuConstants.ENABLESECURITY:
                // Controllers without security support get no enable item at all.
                if (!adapter.isSecuritySupported())
                    break;
                String[] strMnm = Resource.getResourceMnemonic(Resource.getString("BUTTON_ENABLE_ENCRYPTION" , "Ena(b)le..."));
                item = new JMenuItem(strMnm[0]);
                // The enable item is added only while no lock key is assigned; otherwise it is
                // created but never attached to the menu.
                boolean enableItem = !adapter.isLockKeyAssigned();
                if (enableItem)
                {
                    item.setEnabled(true);
                    if (strMnm.length == 2)
                    {
                        item.setMnemonic(strMnm[1].charAt(0));
                    }
                    opMenu.add(item);
                    item.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            new SecurityWizardIntroPage(adapter, null);
                        }
                    });
                }
                break;
            case MenuConstants.DISBLESECURITY:
                strMnm = Resource.getResourceMnemonic(Resource.getString("BUTTON_DISABLE_ENCRYPTION" , "(D)isable..."));
                item = new JMenuItem(strMnm[0]);
                // Disable is offered only while a lock key exists, the reverse of the enable case.
                if (adapter.isLockKeyAssigned())
                {
                    item.setEnabled(true);
                    if (strMnm.length == 2)
                    {
                        item.setMnemonic(strMnm[1].charAt(0));
                    }
                    item.addActionListener(new DisableEncryptionMenuListener());
                    opMenu.add(item);
                }
                break;
            case MenuConstants.CHANGESECURITYSETTINGS:
                strMnm = Resource.getResourceMnemonic(Resource.getString("BUTTON_CHANGE_PASSPHRASE" , "Chan(g)e Security Settings..."));
                // Shown under the same lock-key condition as disable, and it opens the same
                // security wizard as enable.
                if (adapter.isLockKeyAssigned())
                {
                    item = new JMenuItem(strMnm[0]);
                    item.setEnabled(true);
                    if (strMnm.length == 2)
                    {
                        item.setMnemonic(strMnm[1].charAt(0));
                    }
                    item.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            new SecurityWizardIntroPage(adapter, null);
                        }
                    });
                    opMenu.add(item);
                }
                break;
            case MenuConstants.SETPRPROPERTY:
                OperationDetails localPRDtls = new OperationDetails(SASAdapter.OP_PATROL_READ, null);
                SASAdapter iAdapter=(SASAdapter) this.adapter.getDeviceObject();
                
                // When the controller does not allow the patrol-read query, the whole entry is
                // skipped.
                if(!iAdapter.isOperationAllowed(localPRDtls.getOpcode()))
                {
                	break;
                }
                
                // Issues the query before building the item; the properties it returns are read
                // from localPRDtls.getParam() below.
                this.adapter.issueOperation(localPRDtls);
                
                if (l_objSetPatrolReadMenuItem == null)
                {
                
                	String setPatRdItems[] = Resource.getResourceMnemonic(Resource.getString("PR_SET_PROPERTIES" , "(S)et Patrol Read Properties..."));
                
                	l_objSetPatrolReadMenuItem = new JMenuItem();
                	l_objSetPatrolReadMenuItem.setText(setPatRdItems[0]);
                			
                	if(setPatRdItems.length == 2)
                	{
                		l_objSetPatrolReadMenuItem.setMnemonic(setPatRdItems[1].charAt(0));
                	}
                
                	l_objSetPatrolReadMenuItem.addActionListener(new ActionListener()
                	{
                		public void actionPerformed(ActionEvent e)
                		{
                			try
                			{
                				new PatrolReadPropDialog(adapter);
                			}
                			catch (Exception e1)
                			{
                				e1.printStackTrace();
                			}
                		}
                	});
                }
                if (l_objSetPatrolReadMenuItem != null)
                {
                	opMenu.add(l_objSetPatrolReadMenuItem);
                }

                // If no properties came back, the item keeps its previous enabled state (enabled
                // when newly created). Otherwise it is enabled only when at least one physical
                // drive is online.
                MR_PR_PROPERTIES localPRProp = (MR_PR_PROPERTIES)localPRDtls.getParam();

                if (localPRProp != null)
                {
                	
                	if (l_objSetPatrolReadMenuItem != null)
                	{
                		
                		if(this.adapter.getNoOfOnlinePds()>0)
                		{
                			l_objSetPatrolReadMenuItem.setEnabled(true);
                		}
                		else
                		{
                			l_objSetPatrolReadMenuItem.setEnabled(false);
                		}
                		
                	}
                }
                break;
            case MenuConstants.SHOWPROGRESS:
                strMnm = Resource.getResourceMnemonic(Resource.getString("MENU_GRPROGRESS_TEXT" , "Show Progress"));
                item = new JMenuItem(strMnm[0]);
                if(strMnm.length == 2)
                {
                    item.setMnemonic(strMnm[1].charAt(0));
                }
                item.addActionListener(new ActionListener()
        	    {
        	    	public void actionPerformed(ActionEvent e)
        	    	{
        	    		// Progress is shown for the server helper taken from the main screen, not
        	    		// only for this controller.
        	    		new GroupShowProgressDialog(mainScreen.getServerHelper());
	    	}
        	    });
        	    
        	    opMenu.add(item);
        	    break;
        }

    }

    /**
     * Asks the controller which configuration actions are allowed and expects an Integer bitmask
     * in the operation's parameter. Any exception, including a missing or wrong-typed parameter,
     * leaves the result at 0.
     */
    private int isConfigAllowed()
    {
        OperationDetails od = new OperationDetails(SASAdapter.CONFIG_ALLOWED, null);
        int allowed = 0;
        try
        {
            ((SASAdapter)this.adapter.getDeviceObject()).fireConfigOperation(od );
            allowed = ((Integer)od.getParam()).intValue();
        }
        catch (Exception ex)
        {
        }
        return allowed;

    }
	
    /**
     * Builds and launches the virtual-disk creation wizard. The keys put into the shared data map
     * are the names the wizard pages use to find the engines, the adapter and the warning title.
     */
    class CreateVDAction implements ActionListener
    {
       public void actionPerformed(ActionEvent e)
       {
            try {
                SimpleConfigEngine simpleEngine = new SimpleConfigEngine(adapter);
                AdvanceConfigEngine advanceEngine = new AdvanceConfigEngine(adapter);
                WizardController controller = new WizardController();
                HashMap configData = controller.getWizardData();
                configData.put("isSimpleAllowed", true);
                configData.put("SimpleConfigEngine", simpleEngine);
                configData.put("AdapterHelper", adapter);
                configData.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE"));
                configData.put("AdvanceConfigEngine", advanceEngine);
                // Each page is registered by class name under a key; the transitions and
                // setFirstPage refer to these keys, so they must match exactly.
                controller.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
                controller.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
                controller.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
                controller.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
                controller.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
                controller.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
                controller.setFirstPage("ModeSelectionPage");
                // Each transition maps a page and a branch index to the next page. The mode page's
                // branch 0, 1 or 2 leads to drive group selection, virtual drive settings or
                // advanced drive group creation. Drive group selection's branches 0 to 3 lead to
                // the summary, settings, advanced disk creation or advanced group creation. The
                // advanced path then runs group creation, disk creation and summary.
                controller.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");
                controller.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");
                controller.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
                controller.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");
                controller.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");
                controller.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage");
                controller.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");
                controller.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");
                controller.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");
                controller.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");
                // Navigation errors and any other exception are only printed, so a failed launch
                // shows nothing to the user.
                controller.launchWizard();
            } catch(WizardNavigationException e2)
            {
                e2.printStackTrace();
            } catch(Exception e2)
            {
                e2.printStackTrace();
            }
      }
    }

    /**
     * If any secured arrays exist, it only shows an error dialog listing them; otherwise it asks
     * for confirmation before destroying the lock key.
     */
    class DisableEncryptionMenuListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Vector v = adapter.getSecuredArrays();
            if (v != null && v.size() > 0)
            {
                new DisableEncryptionErrorDialog(adapter, v);
            }
            else
            {
                StringBuffer message = new StringBuffer(Resource.getString("LABEL_CONTROLLER" , "Controller:"));
                message.append(" ");
                message.append(adapter.getText());
                message.append("\n");
                message.append("\n");
                String fde = "";
                boolean fdeDrivesPresent = false;
                PhysicalDriveHelper[] physicalDrives = adapter.getPhysicalDrives();
                // One full-disk-encryption-capable drive is enough to add the erase warning to the
                // message.
                for (int j = 0; j < physicalDrives.length; j++)
                {
                    if (physicalDrives[j].isFDECapable())
                    {
                        fdeDrivesPresent = true;
                        break;
                    }
                }
                if (fdeDrivesPresent)
                    fde = " " + Resource.getString("MESSAGE_ALL_FDE_DRIVES_ERASED");

                Object[] args =
        			{fde};
                String text = Resource.getString("MESSAGE_CONFIRM_DISABLE_ENCRYPTION");
                // The argument fills the message template's placeholder, either with the erase
                // warning or with an empty string when no such drive exists.
                message.append(MessageFormat.format(text, args));
                int returnVal = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
                    message.toString(),
                    Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY" , "Confirm Disable Drive Security"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
                // The lock key is destroyed only on an explicit Yes; No or closing the dialog
                // leaves security unchanged.
                if (returnVal == JOptionPane.YES_OPTION)
                {
                    adapter.fireDestroyKeyOperation();
                }
            }
        }
    };
}
