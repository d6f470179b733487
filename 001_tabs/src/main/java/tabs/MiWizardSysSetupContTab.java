package tabs;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import elteNix.MiWizardDialog;

import utils.MiErrorMessages;
import utils.MiIDNameArray;
import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiSwingWorker;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * The continued system setup tab is where the privilege combo box and
 * the migrate item names checkbox are displayed.
 *
 */
public class MiWizardSysSetupContTab extends MiWizardTab {
	/** Panel returned by getDataPanel */
	JPanel SysSetupPanel = null;
	/** Data structure of privileges */
	MiIDNameArray privileges;
	/** Thread used for accessing privs in order to keep gui responsive*/
	GetPrivsThread thread = null;
	/** Combo Box that holds all privileges */
	JComboBox PrivilegesComboBox = null;
	/** if a privilege has been selected*/
	boolean bPrivileges = false;
	/** Status of the thread that gets the privs */
	MiStatus status = null;
	/** Migrate Item Names Checkbox */
	JCheckBox ItemNamesCheckBox = null;
	/** have we left this tab yet */
	boolean bHaveLeft = false;

	/**
	 * Constructor for the tab.
	 * 
	 * @param wizardDialog the dialog that holds this tab
	 * @param tabSizeX the width of this tab
	 * @param tabSizeY the height of this tab
	 * @param path resource path of the tab image
	 */
	public MiWizardSysSetupContTab(MiWizardDialog wizardDialog, int tabSizeX, int tabSizeY, String path) {
		super(wizardDialog, tabSizeX, tabSizeY, path);
		this.wizardDialog = wizardDialog;
		tabTitleString           = MiResourceManager.getString("MI_SYSSETUPTAB2_TAB");
		titleString              = MiResourceManager.getString("MI_SYSSETUPTAB2");

		// This is the privilege label text with its mnemonic marker removed. It is passed into the
		// description string as a parameter.
		String[] para4Strings = {MiResourceManager.removeMnemonic(
				MiResourceManager.getString("MI_SYSSETUPTAB_GRANTPRIVSET_LABEL"),
				"(" + MiResourceManager.getString("MI_SYSSETUPTAB_GRANTPRIVSET_LABEL_MN").charAt(0) + ")")
		};

		// Take the colon off if there is one
		if( para4Strings[0].charAt( para4Strings[0].length() - 1  ) == ':' )
			para4Strings[0] = para4Strings[0].substring( 0, para4Strings[0].length() - 1 );

		// The description embeds that label text with a trailing colon stripped. The label shown
		// beside the combo box keeps its colon.
		descriptionString        = MiResourceManager.getString("MI_SYSSETUPTABCONT_PARA1_STRING1") + "  " +
								   MiResourceManager.getString("MI_SYSSETUPTAB_PARA1_STRING3") + "  " +
								   MiResourceManager.getString("MI_SYSSETUPTAB_PARA1_STRING4", para4Strings);
		
		// One list instance is shared with GetPrivsThread. RefreshTab clears it instead of
		// replacing it, so the thread keeps filling the same object.
		privileges = new MiIDNameArray();
		status = new MiStatus(this);
		thread = new GetPrivsThread(wizardDialog.getDefCntl(),
									wizardDialog.getFuncList(),
									status, privileges);

		completeState = false;
		commonConstructor();
	}

	/**
	 * Constructs the GUI elements required for the tab and lays them out
	 * 
	 * @return the panel that was constructed
	 */
	protected JComponent getDataPanel() {
		SysSetupPanel = new JPanel(new GridBagLayout());

		JPanel ItemNamesPanel = new JPanel(new GridBagLayout());
		MiTextPane ItemNamesText = new MiTextPane(MiResourceManager.getString("MI_SYSSETUPTAB_MIGITEMNAMES_STRING1") + " " +
								MiResourceManager.getString("MI_SYSSETUPTAB_MIGITEMNAMES_STRING2"));

		ItemNamesCheckBox = new JCheckBox(MiResourceManager.getString("MI_SYSSETUPTAB_ITEMNAMES"));
		ItemNamesCheckBox.setName(MiResourceManager.getString("MI_SYSSETUPTAB_ITEMNAMES"));
		ItemNamesCheckBox.setMnemonic(MiResourceManager.getString("MI_SYSSETUPTAB_ITEMNAMES_MN").charAt(0));
		// A change here only matters once the tab has been left. Following tabs are then refreshed
		// and completeState is recomputed. A first-visit toggle alone does not change
		// completeState.
		ItemNamesCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(bHaveLeft == true) {
					wizardDialog.RefreshFollowingTabs();
					bHaveLeft = false;
					updateCompleteState();
				}
			}
		});
		
		// layout item names objects on the panel
		MiUIUtilities._addComponent (SysSetupPanel,
				 ItemNamesText,
				 0, 0, 	 	// gridx, gridy
				 3, 1,		// gridwidth, gridheight
				 GridBagConstraints.HORIZONTAL,	// fill
				 GridBagConstraints.CENTER,	// anchor
				 new Insets(0,0,0,0),  	// padding
				 0, 0,		// internal padding
				 1.0, 1.0);		// weightx, weighty
		MiUIUtilities._addComponent (SysSetupPanel,
				 ItemNamesCheckBox,
				 0, 1, 	 	// gridx, gridy
				 2, 1,		// gridwidth, gridheight
				 GridBagConstraints.NONE,							// fill
				 GridBagConstraints.WEST,									// anchor
				 new Insets(0,25,0,0),  		// padding
				 0, 0,									// internal padding
				 0.0, 1.0);							// weightx, weighty

		// create privilege panel
		JPanel PrivilegesPanel = new JPanel(new GridBagLayout());
		// privilege set description
		MiTextPane PrivilegesText = new MiTextPane(MiResourceManager.getString("MI_SYSSETUPTAB_PRIVSET_STRING1") + " " +
							MiResourceManager.getString("MI_SYSSETUPTAB_PRIVSET_STRING2"));
		// create privilege set combo box
		PrivilegesComboBox = new JComboBox();
		// Index 0 is always a placeholder entry: the wait, error or select text. Only later
		// indexes are privileges.
		PrivilegesComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// need to update tabs that follow this one
				if(bHaveLeft == true) {
					wizardDialog.RefreshFollowingTabs();
					bHaveLeft = false;
				}
				// if the selected index is anything but 0 then a privilege
				// set has been selected
				if((((JComboBox)e.getSource()).getSelectedIndex()) != 0) {
					bPrivileges = true;
				} else {
					bPrivileges = false;
				}
				updateCompleteState();
			}
		});
		// create label for privilege set combo box 
		JLabel PrivilegeLabel = new JLabel(MiResourceManager.getString("MI_SYSSETUPTAB_GRANTPRIVSET_LABEL"));
		PrivilegeLabel.setLabelFor(PrivilegesComboBox);
		PrivilegeLabel.setDisplayedMnemonic(MiResourceManager.getString(
								 "MI_SYSSETUPTAB_GRANTPRIVSET_LABEL_MN").charAt(0));
		MiUIUtilities._addComponent (SysSetupPanel,
				 PrivilegesText,
				 0, 2, 	 			// gridx, gridy
				 3, 1,				// gridwidth, gridheight
				 GridBagConstraints.HORIZONTAL,							// fill
				 GridBagConstraints.CENTER,									// anchor
				 new Insets(0,0,0,0),  	// padding
				 0, 0,					// internal padding
				 1.0, 1.0);				// weightx, weighty
		MiUIUtilities._addComponent (SysSetupPanel,
				 PrivilegeLabel,
				 0, 3, 	 			// gridx, gridy
				 2, 1,				// gridwidth, gridheight
				 GridBagConstraints.HORIZONTAL,							// fill
				 GridBagConstraints.NORTHWEST,									// anchor
				 new Insets(0,25,0,0),  	// padding
				 0, 0,					// internal padding
				 0.0, 5.0);				// weightx, weighty
		MiUIUtilities._addComponent (SysSetupPanel,
				 PrivilegesComboBox,
				 2, 3, 	 			// gridx, gridy
				 1, 1,				// gridwidth, gridheight
				 GridBagConstraints.HORIZONTAL,							// fill
				 GridBagConstraints.NORTH,									// anchor
				 new Insets(0,25,0,0),  	// padding
				 0, 0,					// internal padding
				 1.0, 5.0);				// weightx, weighty

		return SysSetupPanel;
	}

	/**
	 * Updates the status of the thread and displays error messages
	 * in case of an error.
	 * 
	 * This is accomplished by using a swing worker to keep
	 * the GUI responsive.
	 *
	 */
	public void updateTabInfo() {
		// Privileges are loaded only while the status is VOID. RefreshTab sets it back to VOID so
		// that the next visit reloads them.
		if(status.compareTo(MiStatus.VOID) == 0) {
			// The wait text becomes index 0 while loading, and the box stays disabled, so no
			// privilege can be chosen before the list exists.
			PrivilegesComboBox.addItem(MiResourceManager.getString("MI_SYSSETUPTAB_WAIT"));
			PrivilegesComboBox.setEnabled(false);
			ItemNamesCheckBox.setEnabled(false);
			bBackEnabled = false;
			updateButtonEnabledStates();
			MiUIUtilities.changeContainerCursor(SysSetupPanel, Cursor.WAIT_CURSOR);
			MiSwingWorker worker = new MiSwingWorker() {
				public Object construct() {
					thread.go();
					return("");
				}
				public void finished() {
					bBackEnabled = true;
					updateButtonEnabledStates();
					MiUIUtilities.changeContainerCursor(SysSetupPanel, Cursor.DEFAULT_CURSOR);
					if (status.compareTo(MiStatus.ERROR) == 0) {
						// After an error the box holds only the error entry at index 0, so
						// bPrivileges stays false and the tab cannot complete.
						PrivilegesComboBox.removeAllItems();
						PrivilegesComboBox.addItem(MiResourceManager.getString("MI_ERROR"));
						MiErrorMessages.showDialog(thread.getErrorCode(), thread.getErrorString(), wizardDialog);
					} else {
						if(privileges==null)
						{
						}
						// The select entry takes index 0, so privilege i appears at index i + 1.
						// saveTabInfo subtracts 1 to map back, for example index 3 to privilege 2.
						PrivilegesComboBox.removeAllItems();
						PrivilegesComboBox.addItem(MiResourceManager.getString("MI_SYSSETUPTAB_SELECT"));
						for(int i=0; i<privileges.size(); i++) {
							PrivilegesComboBox.addItem(privileges.get(i));
						}
						PrivilegesComboBox.setEnabled(true);
						ItemNamesCheckBox.setEnabled(true);
					}
				}
			};
			worker.start();
		} 
	}

	/**
	 * This removes certain GUI functions that are no longer to be used 
	 * once the migration has started.
	 *
	 */
	public void MigrationStarted()
	{
		// Both controls stay disabled after migration starts. Nothing re-enables them except a
		// later successful privilege load.
		PrivilegesComboBox.setEnabled(false);
		ItemNamesCheckBox.setEnabled(false);
	}
			
	/**
	 * Updates the tabs complete and then updates button enabled states.
	 *
	 */
	public void updateCompleteState() {
			// complete when privileges has been chosen and status is complete
		completeState = (bPrivileges && (status.compareTo(MiStatus.COMPLETE) == 0));
		// tell super class to update states
		updateButtonEnabledStates();
	}

	/**
	 * Resets all GUI elements and information.
	 *
	 */
	public void RefreshTab() {
		completeState = false;
		// Back to VOID so that updateTabInfo fetches the privileges again on the next visit.
		status.setStatus(MiStatus.VOID);
		privileges.clear();
		ItemNamesCheckBox.setSelected(false);
		// Emptying the box drops the placeholder and all privileges. bPrivileges is cleared next,
		// to match.
		PrivilegesComboBox.removeAllItems();
		bPrivileges = false;
		bHaveLeft = false;
	}

	/**
	 * Saves the selected privilege and sets whether item names should be migrated or not.
	 *
	 */
	public void saveTabInfo() {
		bHaveLeft = true;
		int selectedIndex = PrivilegesComboBox.getSelectedIndex();
		// Index 0 (placeholder) and -1 (empty box) both store -1 as the privilege code.
		if(selectedIndex > 0) {
			// The combo box index is one past the privileges index because of the placeholder at
			// 0.
			wizardDialog.setPrivCode(privileges.getID(selectedIndex-1));
		} else {
			wizardDialog.setPrivCode(-1);
		}
		wizardDialog.setMigItemNames(ItemNamesCheckBox.isSelected());
	}
}
