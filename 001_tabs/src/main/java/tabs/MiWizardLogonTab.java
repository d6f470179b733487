package tabs;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import elteNix.MiWizardDialog;

import utils.MiResourceManager;
import utils.MiStatus;
import utils.MiTextPane;
import utils.MiUIUtilities;

/**
 * The logon tab takes the logons of the old (CM7) and the new (CM8) database and checks them one
 * after the other through LogonTabListener.
 */
public class MiWizardLogonTab extends MiWizardTab {
	/** Panel returned by getDataPanel */
	JPanel LogonPanel = null;
	/** The old database's name, admin ID and password */
	JTextField CM7DBNameField;
	JTextField CM7AdminIDField;
	JPasswordField CM7AdminPWField;
	/** The new database's name, admin ID, password and schema ID */
	JTextField CM8DBNameField;
	JTextField CM8AdminIDField;
	JPasswordField CM8AdminPWField;
	JTextField CM8SchemaIDField;
	/** Starts the two checks */
	JButton LogonButton;
	/** Status of the CM7 check at index 0 and of the CM8 check at index 1 */
	MiStatus AuthStatus[] = new MiStatus[2];
	CM7AuthFunc cm7authFunc;
	CM8AuthFunc cm8authFunc;
	/** have we left this tab yet */
	boolean bHaveLeft = false;

	public MiWizardLogonTab(MiWizardDialog wizardDialog, int tabSizeX, int tabSizeY, String path) {
		super(wizardDialog, tabSizeX, tabSizeY, path);
		this.wizardDialog = wizardDialog;
		tabTitleString           = MiResourceManager.getString("MI_LOGONTAB_TAB");
		titleString              = MiResourceManager.getString("MI_LOGONTAB");
		descriptionString        = MiResourceManager.getString("MI_LOGONTAB_PARA1_STRING1") + "  " +
								   MiResourceManager.getString("MI_LOGONTAB_PARA1_STRING2",
										   new String[] {MiResourceManager.getString("MI_LOGONTAB_LOGON")});

		AuthStatus[0] = new MiStatus(this);
		AuthStatus[1] = new MiStatus(this);
		cm7authFunc = new CM7AuthFunc(wizardDialog.getDefCntl(), wizardDialog.getFuncList(), AuthStatus[0]);
		cm8authFunc = new CM8AuthFunc(wizardDialog.getDefCntl(), wizardDialog.getFuncList(), AuthStatus[1]);

		completeState = false;
		commonConstructor();
	}

	/**
	 * Constructs the GUI elements required for the tab and lays them out: the old database's
	 * logon in the left column, the new database's in the right.
	 *
	 * @return the panel that was constructed
	 */
	protected JComponent getDataPanel() {
		LogonPanel = new JPanel(new GridBagLayout());

		CM7DBNameField = new JTextField(10);
		CM7AdminIDField = new JTextField(10);
		CM7AdminPWField = new JPasswordField(10);
		CM8DBNameField = new JTextField(10);
		CM8AdminIDField = new JTextField(10);
		CM8AdminPWField = new JPasswordField(10);
		CM8SchemaIDField = new JTextField(10);

		MiUIUtilities._addComponent(LogonPanel, new MiTextPane(MiResourceManager.getString("MI_LOGONTAB_CM7_STRING1")),
				0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(0, 0, 5, 10), 0, 0, 1.0, 0.0);
		MiUIUtilities._addComponent(LogonPanel, new MiTextPane(MiResourceManager.getString("MI_LOGONTAB_CM8_STRING1")),
				2, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(0, 10, 5, 0), 0, 0, 1.0, 0.0);

		addField(CM7DBNameField, "MI_LOGONTAB_CM7DBNAME_LABEL", 0, 1);
		addField(CM7AdminIDField, "MI_LOGONTAB_CM7ADMINID_LABEL", 0, 2);
		addField(CM7AdminPWField, "MI_LOGONTAB_CM7ADMINPW_LABEL", 0, 3);
		addField(CM8DBNameField, "MI_LOGONTAB_CM8DBNAME_LABEL", 2, 1);
		addField(CM8AdminIDField, "MI_LOGONTAB_CM8ADMINID_LABEL", 2, 2);
		addField(CM8AdminPWField, "MI_LOGONTAB_CM8ADMINPW_LABEL", 2, 3);
		addField(CM8SchemaIDField, "MI_LOGONTAB_CM8SCHEMAID_LABEL", 2, 4);

		LogonButton = new JButton(MiResourceManager.getString("MI_LOGONTAB_LOGON"));
		LogonButton.setMnemonic(MiResourceManager.getString("MI_LOGONTAB_LOGON_MN").charAt(0));
		LogonButton.addActionListener(new LogonTabListener(this));
		MiUIUtilities._addComponent(LogonPanel, LogonButton,
				0, 5, 4, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
				new Insets(10, 0, 0, 0), 0, 0, 1.0, 1.0);

		return LogonPanel;
	}

	/**
	 * Lays out one labelled input. Any edit asks for a new logon, and the first edit after the
	 * tab was left also refreshes the tabs that follow.
	 */
	private void addField(JTextField field, String labelKey, int gridx, int gridy) {
		JLabel label = new JLabel(MiResourceManager.getString(labelKey));
		label.setLabelFor(field);
		label.setDisplayedMnemonic(MiResourceManager.getString(labelKey + "_MN").charAt(0));
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { inputChanged(); }
			public void removeUpdate(DocumentEvent e) { inputChanged(); }
			public void changedUpdate(DocumentEvent e) { inputChanged(); }
		});
		MiUIUtilities._addComponent(LogonPanel, label,
				gridx, gridy, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(2, gridx == 0 ? 0 : 10, 2, 5), 0, 0, 0.0, 0.0);
		MiUIUtilities._addComponent(LogonPanel, field,
				gridx + 1, gridy, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				new Insets(2, 0, 2, gridx == 0 ? 10 : 0), 0, 0, 1.0, 0.0);
	}

	private void inputChanged() {
		if(bHaveLeft == true) {
			wizardDialog.RefreshFollowingTabs();
			bHaveLeft = false;
		}
		// a logon checked with other values no longer counts
		AuthStatus[0].setStatus(MiStatus.VOID);
		AuthStatus[1].setStatus(MiStatus.VOID);
	}

	/**
	 * Stores the typed logons through the dialog's setters, where the checks read them.
	 */
	void setMiDefControl() {
		wizardDialog.setCM7DBName(CM7DBNameField.getText());
		wizardDialog.setCM7AdminID(CM7AdminIDField.getText());
		wizardDialog.setCM7AdminPW(new String(CM7AdminPWField.getPassword()));
		wizardDialog.setCM8DBName(CM8DBNameField.getText());
		wizardDialog.setCM8AdminID(CM8AdminIDField.getText());
		wizardDialog.setCM8AdminPW(new String(CM8AdminPWField.getPassword()));
		wizardDialog.setCM8SchemaID(CM8SchemaIDField.getText());
	}

	/**
	 * Freezes the inputs, the logon button and Back, with the wait cursor, while the checks run.
	 */
	void PrepareToRunThread() {
		setInputsEnabled(false);
		bBackEnabled = false;
		updateButtonEnabledStates();
		MiUIUtilities.changeContainerCursor(LogonPanel, Cursor.WAIT_CURSOR);
	}

	/**
	 * Gives the inputs back once the second check has ended.
	 */
	void DoneRunningThread() {
		setInputsEnabled(true);
		MiUIUtilities.changeContainerCursor(LogonPanel, Cursor.DEFAULT_CURSOR);
		bBackEnabled = true;
		updateCompleteState();
	}

	private void setInputsEnabled(boolean bEnabled) {
		CM7DBNameField.setEnabled(bEnabled);
		CM7AdminIDField.setEnabled(bEnabled);
		CM7AdminPWField.setEnabled(bEnabled);
		CM8DBNameField.setEnabled(bEnabled);
		CM8AdminIDField.setEnabled(bEnabled);
		CM8AdminPWField.setEnabled(bEnabled);
		CM8SchemaIDField.setEnabled(bEnabled);
		LogonButton.setEnabled(bEnabled);
	}

	/**
	 * Complete only when both logons were checked.
	 */
	public void updateCompleteState() {
		completeState = AuthStatus[0].compareTo(MiStatus.COMPLETE) == 0 &&
						AuthStatus[1].compareTo(MiStatus.COMPLETE) == 0;
		updateButtonEnabledStates();
	}

	public void saveTabInfo() {
		bHaveLeft = true;
	}

	public void MigrationStarted() {
		setInputsEnabled(false);
	}
}
