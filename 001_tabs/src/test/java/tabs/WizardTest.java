/*
 * Opens a fresh, visible wizard dialog before each test and disposes every window after it. All
 * Swing access runs on the event thread through edt. Results that appear later are polled with
 * waitFor, and modal option panes are found and closed with answer. Tests of later steps put the
 * values earlier steps would have stored straight into the dialog through its setters, then select
 * the step with step.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import elteNix.MiWizardDialog;

/**
 * Drives the wizard in GUIOnly mode, where NativeFunctionList's stub methods answer, one step a
 * test: the steps are reached through the dialog's tabbed pane as a user reaches them.
 */
public class WizardTest {

    private MiWizardDialog dialog;
    private JTabbedPane pane;

    @Before
    public void open() throws Exception {
        // Building, packing and showing the dialog happen on the event thread; edt hands the
        // finished dialog back to the test thread.
        dialog = edt(() -> {
            MiWizardDialog d = new MiWizardDialog("Migration Wizard", true);
            d.pack();
            d.setVisible(true);
            return d;
        });
        pane = dialog.getTabbedPane();
    }

    @After
    public void close() throws Exception {
        edt(() -> {
            // Disposing every window, option panes included, means a pane left open by a failed
            // test cannot be found by the next test's answer.
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    /**
     * Runs c on the event thread and blocks until it returns. invokeAndWait takes a Runnable,
     * which cannot throw checked exceptions, so any Exception is parked in error and rethrown on
     * the test thread.
     */
    private static <T> T edt(Callable<T> c) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    /** Runs r on the event thread without waiting, for actions that open a modal dialog. */
    private static void later(Runnable r) {
        // invokeAndWait would not return while a modal dialog's event loop runs, so the test
        // thread could never reach answer to close it.
        SwingUtilities.invokeLater(r);
    }

    private static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        // The deadline uses seconds * 1000L so the product is a long. For example, 20 seconds
        // gives 20000 ms, about 200 polls at 100 ms each.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // The condition is read on the event thread, so it sees component state after every
        // pending Swing update. fail throws, which ends the loop once the deadline has passed.
        while (!edt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end)
                fail("not reached in " + seconds + " s");
            Thread.sleep(100);
        }
    }

    /**
     * Waits for an option pane, returns its message and closes it with answer (an option's text,
     * or null for a plain message).
     */
    private static String answer(Object answer) throws Exception {
        AtomicReference<JOptionPane> found = new AtomicReference<>();
        // Scans every showing JDialog for an option pane, for up to 30 seconds.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class) != null)
                    found.set(find((JDialog) w, JOptionPane.class));
            return found.get() != null;
        }, 30);
        return edt(() -> {
            // The message is read before the pane is closed.
            String message = String.valueOf(found.get().getMessage());
            // Setting the value picks the option with that text, for example "No", and the pane's
            // dialog closes on the value change. With null, OK_OPTION is set instead.
            found.get().setValue(answer == null ? Integer.valueOf(JOptionPane.OK_OPTION) : answer);
            return message;
        });
    }

    /**
     * Depth-first search through nested containers. The first match in component order wins, and
     * the result is null when nothing matches.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container && find((Container) child, type) != null)
                return find((Container) child, type);
        }
        return null;
    }

    /** Selects step i as the Next button or a click on its tab does. */
    private <T> T step(int i) throws Exception {
        return edt(() -> {
            pane.setSelectedIndex(i);
            @SuppressWarnings("unchecked")
            T tab = (T) pane.getComponentAt(i);
            return tab;
        });
    }

    private void logOn(MiWizardLogonTab tab, String cm7Admin, String cm8DB, String cm8Admin) throws Exception {
        edt(() -> {
            tab.CM7DBNameField.setText("OLDDB");
            tab.CM7AdminIDField.setText(cm7Admin);
            tab.CM7AdminPWField.setText("pw");
            tab.CM8DBNameField.setText(cm8DB);
            tab.CM8AdminIDField.setText(cm8Admin);
            tab.CM8AdminPWField.setText("pw");
            tab.CM8SchemaIDField.setText("SCHEMA");
            // doClick runs the listener at once on the event thread, but the check's result comes
            // later. Each caller therefore waits with waitFor or answer before reading it.
            tab.LogonButton.doClick();
            return null;
        });
    }

    @Test
    public void windowHasTenTitledStepsAndAsksBeforeCancelling() throws Exception {
        assertEquals(10, pane.getTabCount());
        for (int i = 0; i < 10; i++)
            assertFalse(pane.getTitleAt(i), pane.getTitleAt(i).isEmpty() || pane.getTitleAt(i).contains("Missing"));
        assertEquals("Back", dialog.getBackButton().getText());
        assertEquals("Next", dialog.getNextButton().getText());
        assertEquals("Cancel", dialog.getCancelButton().getText());
        // the prep step is complete, the logon step is not: step 3 cannot be reached yet
        assertTrue(pane.isEnabledAt(1));
        // Step 1, the logon, starts incomplete, and that keeps step 2 disabled in the pane.
        assertFalse(pane.isEnabledAt(2));

        // Cancel opens a modal confirmation, so it is clicked through later. Answering "No" must
        // leave the dialog displayable.
        later(() -> dialog.getCancelButton().doClick());
        assertTrue(answer("No").contains("Do you really want to cancel the wizard?"));
        assertTrue(dialog.isDisplayable());
    }

    @Test
    public void logonChecksBothDatabasesThenOpensTheNextStep() throws Exception {
        MiWizardLogonTab tab = step(1);
        // With "icmadmin" as both admin IDs, the check completes. The typed values then reach the
        // dialog's getters.
        logOn(tab, "icmadmin", "NEWDB", "icmadmin");
        waitFor(tab::isComplete, 20);
        assertTrue(dialog.getNextButton().isEnabled());
        assertTrue(pane.isEnabledAt(2));
        assertEquals("OLDDB", dialog.getCM7DBName());
        assertEquals("SCHEMA", dialog.getCM8SchemaID());

        // a change after the step was left asks for a new logon
        step(2);
        // The edit runs inputChanged, which sets both statuses to VOID, so the tab no longer
        // counts as complete.
        edt(() -> { tab.CM8SchemaIDField.setText("OTHER"); return null; });
        assertFalse(tab.isComplete());
    }

    @Test
    public void logonErrorsShowTheirCodesAndKeepNextOff() throws Exception {
        MiWizardLogonTab tab = step(1);
        // Admin ID "bob" on the old database fails with code 22001, and the message names OLDDB
        // and bob. The logon button comes back on, but Next stays off.
        logOn(tab, "bob", "NEWDB", "icmadmin");
        String message = answer(null);
        assertTrue(message, message.startsWith("Error 22001\nThe logon to the old database OLDDB with the admin ID bob failed."));
        waitFor(() -> tab.LogonButton.isEnabled(), 20);
        assertFalse(dialog.getNextButton().isEnabled());

        // the new database's check reports the code typed as its name
        logOn(tab, "icmadmin", "22013", "error");
        message = answer(null);
        assertTrue(message, message.startsWith("Error 22013\nMigrating the Links failed in the conversion phase."));
        waitFor(() -> tab.LogonButton.isEnabled(), 20);
        assertFalse(tab.isComplete());
    }

    @Test
    public void existingDataFoundIsResetByDefault() throws Exception {
        // This schema ID, set before step 2 is shown, makes step 2 complete. Once the step is
        // left, the dialog holds 2 for existing data and the keep option is disabled.
        dialog.setCM8SchemaID("Panel3ExistingData");
        MiWizardNonMigrateTab tab = step(2);
        waitFor(tab::isComplete, 20);
        step(3);
        assertEquals(2, dialog.getExistingData());
        assertFalse(tab.keepRadioButton.isEnabled());
    }

    @Test
    public void storageAddsUpTheSpaceAndTakesTheSaveLocation() throws Exception {
        dialog.setCM8SchemaID("SCHEMA");
        MiWizardStoreTab tab = step(3);
        // The 40-second wait covers the size computation. The step stays incomplete until a save
        // location is typed, and leaving the step hands that path to the dialog.
        waitFor(() -> tab.StoreStatus.compareTo(utils.MiStatus.COMPLETE) == 0 && tab.saveLocation.isEnabled(), 40);
        assertEquals(6, tab.progressBar.getValue());
        assertFalse(tab.spaceReq.getText().isEmpty());
        assertFalse(tab.isComplete());
        edt(() -> { tab.saveLocation.setText("/tmp/export"); return null; });
        assertTrue(tab.isComplete());
        step(4);
        assertEquals("/tmp/export", dialog.getExportPath());
    }

    @Test
    public void storageStopsWhenResettingTheExistingDataFails() throws Exception {
        // With existing data set to 2 and this database name, step 3 reports code 22033,
        // re-enables the save location and leaves its status at VOID.
        dialog.setExistingData(2);
        dialog.setCM8DBName("error3reset");
        MiWizardStoreTab tab = step(3);
        assertTrue(answer(null).startsWith("Error 22033"));
        waitFor(() -> tab.saveLocation.isEnabled(), 20);
        assertEquals(0, tab.StoreStatus.compareTo(utils.MiStatus.VOID));
    }

    @Test
    public void systemSetupTakesADigitsOnlyCodePageAndALanguage() throws Exception {
        dialog.setCM8SchemaID("SCHEMA");
        MiWizardSysSetupTab tab = step(4);
        waitFor(() -> tab.LanguageComboBox.isEnabled(), 20);
        edt(() -> { tab.CodePageTextField.setText("12"); return null; });
        // replaceSelection opens a modal message for the non-digit, so it runs through later. The
        // field keeps "12".
        later(() -> tab.CodePageTextField.replaceSelection("a"));
        assertEquals("The code page takes digits only.", answer(null));
        assertEquals("12", edt(tab.CodePageTextField::getText));
        // Language index 2 is stored as "RUS" when the step is left, and the code page as the
        // integer 12.
        edt(() -> { tab.LanguageComboBox.setSelectedIndex(2); return null; });
        assertTrue(tab.isComplete());
        step(5);
        assertEquals("RUS", dialog.getLangCode());
        assertEquals(12, dialog.getCodePage());
    }

    @Test
    public void privilegeSetsLoadAndOneMustBeChosen() throws Exception {
        // This schema ID makes loading the privilege sets fail with code 22030. RefreshTab then
        // clears the statuses, so updateTabInfo loads again with the normal schema ID.
        dialog.setCM8SchemaID("error6");
        MiWizardSysSetupContTab tab = step(5);
        assertTrue(answer(null).startsWith("Error 22030"));
        assertFalse(tab.isComplete());

        dialog.setCM8SchemaID("SCHEMA");
        edt(() -> { tab.RefreshTab(); tab.updateTabInfo(); return null; });
        waitFor(() -> tab.PrivilegesComboBox.isEnabled(), 20);
        assertEquals(5, edt(tab.PrivilegesComboBox::getItemCount).intValue());
        // Completion here follows choosing privilege set index 1 and clicking the item names box.
        edt(() -> { tab.PrivilegesComboBox.setSelectedIndex(1); tab.ItemNamesCheckBox.doClick(); return null; });
        assertTrue(tab.isComplete());
    }

    @Test
    public void everyObjectServerIsMappedToAResourceManager() throws Exception {
        dialog.setCM8SchemaID("SCHEMA");
        MiWizardMapOStoRMTab tab = step(6);
        // Polls until both list loads are COMPLETE and the object server table holds rows.
        waitFor(() -> tab.OSStatus.compareTo(utils.MiStatus.COMPLETE) == 0 && tab.RMStatus.compareTo(utils.MiStatus.COMPLETE) == 0
                      && tab.OSTable.getRowCount() > 0, 20);
        assertEquals(3, tab.RMTable.getRowCount());
        int servers = tab.OSTable.getRowCount();
        AtomicReference<TableModelEvent> deleted = new AtomicReference<>();
        // The listener keeps only the latest event, which after each Map is the deletion from the
        // object server table.
        tab.OSModel.addTableModelListener(deleted::set);

        for (int i = 0; i < servers; i++) {
            // Spreads the pairs over the three resource managers: with four servers, rows 0, 1, 2,
            // 0 are used.
            final int rm = i % 3;
            assertFalse(tab.isComplete());
            edt(() -> {
                tab.OSTable.setRowSelectionInterval(0, 0);
                tab.RMTable.setRowSelectionInterval(rm, rm);
                tab.MapButton.doClick();
                return null;
            });
            // the deletion event names the one row that went
            assertEquals(0, deleted.get().getFirstRow());
            assertEquals(0, deleted.get().getLastRow());
        }
        assertTrue(tab.isComplete());
        // the system definitions are not migrated yet, so the user data step stays out of reach
        assertTrue(pane.isEnabledAt(7));
        assertFalse(pane.isEnabledAt(8));

        // Unmapping pair row 1 puts its object server back as the only row in the object server
        // table.
        edt(() -> { tab.MappedTable.setRowSelectionInterval(1, 1); tab.UnmapButton.doClick(); return null; });
        assertFalse(tab.isComplete());
        assertEquals(1, tab.OSTable.getRowCount());
        edt(() -> {
            tab.OSTable.setRowSelectionInterval(0, 0);
            tab.RMTable.setRowSelectionInterval(2, 2);
            tab.MapButton.doClick();
            return null;
        });
        assertTrue(tab.isComplete());

        // saveTabInfo is called directly; it builds one array entry per pair.
        edt(() -> { tab.saveTabInfo(); return null; });
        assertEquals(servers, dialog.getOS().length);
        assertEquals(servers, dialog.getRMNames().length);
        // The test expects the re-made pair last, carrying the name of resource manager row 2.
        assertEquals("Resource Manager 3", dialog.getRMNames()[servers - 1]);
    }

    @Test
    public void aWorkerThatWaitsStartsAfterTheOneBeforeItHasFinished() throws Exception {
        // the CM8 check and the resource manager list each wait for the worker before them; here
        // that one has finished before the waiting one starts
        dialog.setCM8SchemaID("SCHEMA");
        MiWizardLogonTab logon = step(1);
        edt(() -> {
            logon.CM7AdminIDField.setText("icmadmin");
            logon.CM8AdminIDField.setText("icmadmin");
            // These stores copy the fields into the dialog and lock the inputs as a check run
            // needs. The workers are then started by the test itself.
            logon.setMiDefControl();
            logon.PrepareToRunThread();
            return null;
        });
        LogonTabListener listener = new LogonTabListener(logon);
        boolean[] logonLock = new boolean[1];
        // The test waits for logonLock[0] before starting the CM8 worker, so that worker finds its
        // lock already set.
        new Cm7AuthWorker(listener, logonLock).start();
        waitFor(() -> logonLock[0], 20);
        new Cm8AuthWorker(listener, logonLock).start();
        waitFor(logon::isComplete, 20);

        // The mapping tab is fetched without selecting step 6, and its workers are started
        // directly in the reverse of updateTabInfo's order.
        MiWizardMapOStoRMTab mapping = edt(() -> (MiWizardMapOStoRMTab) pane.getComponentAt(6));
        boolean[] mappingLock = new boolean[1];
        new OSThreadWorker(mapping, mappingLock).start();
        waitFor(() -> mappingLock[0], 20);
        new RMThreadWorker(mapping, mappingLock).start();
        waitFor(() -> mapping.RMStatus.compareTo(utils.MiStatus.COMPLETE) == 0, 20);
    }

    @Test
    public void systemDefinitionsMigrateAfterTheMappingIsSent() throws Exception {
        dialog.setCM8SchemaID("SCHEMA");
        MiWizardMigrateSysDefTab tab = step(7);
        waitFor(() -> tab.PrepareButton.isEnabled(), 20);
        // Prepare asks a modal "Continue?" that is answered "Yes", then reports success. After
        // that, all nine boxes must be ticked.
        later(() -> tab.PrepareButton.doClick());
        assertTrue(answer("Yes").contains("Continue?"));
        assertEquals("The system definitions were migrated.", answer(null));
        for (int i = 0; i < 9; i++)
            assertTrue(tab.CheckBoxes[i].isSelected());
        assertTrue(tab.isComplete());
    }

    @Test
    public void userDataIsPreparedRowByRow() throws Exception {
        dialog.setCM8SchemaID("SCHEMA");
        // the sizes that the storage step reports
        for (int index = 1; index <= 8; index++)
            dialog.getFuncList().SizeComputed(100, 0, 0, index, 60);
        for (int module = 1; module <= 5; module++)
            dialog.getFuncList().SizeComputed(100, 0, module, 0, 60);
        MiWizardMigrateDataTab tab = step(8);
        waitFor(() -> tab.PrepareButton.isEnabled(), 20);
        later(() -> tab.PrepareButton.doClick());
        answer("Yes");
        assertEquals("The user data was prepared.", answer(null));
        assertTrue(tab.isComplete());
        // the first index class row, and the last component row, show status COMPLETE
        javax.swing.JTable table = find(tab, javax.swing.JTable.class);
        // The status cells of rows 1 and rowCount - 2 must hold COMPLETE's int value.
        assertEquals(utils.MiStatus.COMPLETE.toInt(), edt(() -> table.getValueAt(1, 1)));
        assertEquals(utils.MiStatus.COMPLETE.toInt(), edt(() -> table.getValueAt(table.getRowCount() - 2, 1)));
    }

    @Test
    public void lastStepNamesTheSaveLocationAndEachPair() throws Exception {
        dialog.setExportPath("/tmp/export");
        dialog.setCM8DBName("NEWDB");
        // With two pairs on one resource manager, the text must name the path joined with the
        // database name, for example "/tmp/export/NEWDB/", and each object server's own folder.
        dialog.setRMOSMapping(new int[] {0, 1}, new String[] {"OS A", "OS B"}, new int[] {2, 2}, new String[] {"RM C", "RM C"});
        dialog.setMigrationStarted();
        MiWizardLastTab tab = step(9);
        String text = edt(tab.Instructions::getText);
        assertTrue(text, text.contains("/tmp/export/NEWDB/"));
        assertTrue(text, text.contains("object server OS B from /tmp/export/OS B/"));
        assertTrue(text, text.contains("into resource manager RM C"));
    }

    @Test
    public void printDrawsTheInstructionsLineByLineInsideThePage() throws Exception {
        dialog.setExportPath("/tmp/export");
        dialog.setRMOSMapping(new int[] {0}, new String[] {"OS A"}, new int[] {1}, new String[] {"RM B"});
        dialog.setMigrationStarted();
        MiWizardLastTab tab = step(9);
        java.awt.print.PageFormat page = new java.awt.print.PageFormat();
        // The image is as large as the default page, so page coordinates map one to one onto
        // pixels.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
            (int) page.getWidth(), (int) page.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        // Page 0 is drawn and page 1 does not exist.
        assertEquals(java.awt.print.Printable.PAGE_EXISTS, tab.print(g, page, 0));
        assertEquals(java.awt.print.Printable.NO_SUCH_PAGE, tab.print(g, page, 1));

        // count the bands of rows inside the imageable area that hold dark pixels
        int lines = 0;
        boolean inLine = false;
        for (int y = (int) page.getImageableY(); y < page.getImageableY() + page.getImageableHeight(); y++) {
            boolean dark = false;
            for (int x = (int) page.getImageableX(); x < page.getImageableX() + page.getImageableWidth(); x++)
                dark |= (image.getRGB(x, y) & 0xff) < 128;
            // A band starts where a dark row follows a light one. More than one band means more
            // than one line was drawn inside the imageable area.
            if (dark && !inLine)
                lines++;
            inLine = dark;
        }
        assertTrue("text lines: " + lines, lines > 1);
    }
}
