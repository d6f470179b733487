/*
 * A wizard window: a tabbed pane of MiWzTab pages sits above a row of Back, Next and Cancel
 * buttons, with an optional gradient banner on top. The constructor builds the banner, the tab
 * pane and its change listener, then the buttons; subclasses add the tabs afterwards. Back and
 * Next only move the selected index by one, and the change listener does the rest: it saves the
 * tab being left when moving forward, records currentTabIndex, sets button states and the default
 * button, and tells the newly shown tab to update. Tabs reach the shared buttons through the
 * getters, and each tab's isComplete gates Next, tab enabling and isReadyToFinish. Cancel asks for
 * confirmation and ends the JVM on Yes.
 */
package elteNix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.MiResourceManager;
import utils.MiUIUtilities;

public abstract class MiWzDialog extends JFrame {
    /**
     * Ordered tabs that refreshTabbedPane re-adds one by one; each element is cast to MiWzTab, so
     * only MiWzTab objects may be stored.
     */
    protected Vector       tabbedPanels = null;
    
    private JTabbedPane   tabbedPane;
    private JButton       backButton = null;
    private JButton       nextButton = null;
    private JButton       finishButton = null;
    private JButton       cancelButton = null;
    private JPanel        buttonPanel = null;
    
    private Dimension     tabbedPaneSize = null;
    boolean bMigrationStarted = false; //Migration has started, disable Back button, change cancel to exit
    
    // Graphical Banner Stuff
    Image bannerImage = null;
	/**
	 * Left and right end colours of the gradient that GradientLabel paints behind the banner
	 * image.
	 */
	Color   bannerBgColorLeft = new Color(181,198,222);
	Color   bannerBgColorRight = new Color(153,162,177);
    GradientLabel   bannerLabel = null;
    /**
     * Stays -1 until the first selection change and is -1 again whenever the pane is emptied;
     * RefreshFollowingTabs starts from the tab after it.
     */
    int currentTabIndex = -1;

    /**
     * An exception during setup is printed and passed on to the caller, so no partly built frame
     * is used.
     */
    public MiWzDialog(String title) {
        super(title);
	    try {
	        commonConstructor();
	        setResizable(false);
	    } catch (Exception e) {
	    	System.err.println (e + "dying in MiWzDialog");
	    	e.printStackTrace();
	    	throw new RuntimeException(e);
	    }
    }
    
    /**
     * Finish initializing our component.
     */
    private void commonConstructor() {

        // getBannerImage runs while the superclass constructor is still executing, so an override
        // cannot rely on its own class's instance fields yet; a null result leaves out the banner.
        bannerImage = getBannerImage();
        if (bannerImage != null) {
            bannerLabel = new GradientLabel(this, bannerImage, bannerBgColorLeft, bannerBgColorRight);
        }

        tabbedPanels = new Vector();
        
        tabbedPane = new JTabbedPane();
        Font f1 = tabbedPane.getFont();
        Locale l = Locale.getDefault();
        
        // Tabs take the look-and-feel font at the same size: bold by default, but plain when the
        // default locale is Korean or Traditional Chinese.
        if (f1 == null) {
            // the look and feel gives no font, so the tabs keep its default
        } else if (l.equals(Locale.KOREAN) || l.equals(Locale.KOREA) || l.equals(Locale.TRADITIONAL_CHINESE)) {
            Font f2 = new Font(f1.getName(), Font.PLAIN, f1.getSize());
            tabbedPane.setFont(f2);
        } else {
            Font f2 = new Font(f1.getName(), Font.BOLD, f1.getSize());
            tabbedPane.setFont(f2);
        }
        
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JTabbedPane thePane = (JTabbedPane)e.getSource();
                int sIndex = thePane.getSelectedIndex();

                //Invariant: currentTabIndex is index of currently visible tab (or -1)
                //sIndex is index of tab that will be visible after the change event
                
                //Only update "current" tab info if we are navigating forward,
                //whether by the Next button or by clicking on a tab
                if (currentTabIndex != -1 && currentTabIndex < sIndex) {
                  // Only the tab being left is saved, and only on a move to a higher index: going
                  // from 1 to 2 saves tab 1, going from 2 to 1 saves nothing, and the first
                  // selection after -1 saves nothing.
                  MiWzTab tab = (MiWzTab)thePane.getComponentAt(currentTabIndex);
                  tab.saveTabInfo();
                }
                currentTabIndex = sIndex;              
                // The index is -1 when the pane has been emptied, for example by removeAll; the
                // index is still recorded, but no button or tab is touched.
                if (sIndex < 0) {
                    return;
                }
                
                if (sIndex == 0) {
                	backButton.setEnabled(false);
                } else {
                	backButton.setEnabled(true);
                }
                
                // With 3 tabs, index 2 leaves Next disabled even if that tab is complete, because
                // it is the last one.
                boolean enableNextButton = isCompleteAtTab(sIndex) && sIndex != thePane.getTabCount() - 1;
                nextButton.setEnabled(enableNextButton);
                
                // Enter presses Next on every tab but the last, where it presses finishButton.
                if (sIndex != thePane.getTabCount() - 1) {
                	MiWzDialog.this.getRootPane().setDefaultButton(nextButton);
                } else {
                	MiWzDialog.this.getRootPane().setDefaultButton(finishButton);
                }
                // Once bMigrationStarted is set, a newly shown tab gets MigrationStarted instead
                // of updateTabInfo.
                if (bMigrationStarted) {        	
                    ((MiWzTab)thePane.getComponentAt(sIndex)).MigrationStarted();
                } else {
                  ((MiWzTab)thePane.getComponentAt(sIndex)).updateTabInfo();
                }
            }
        });
        
        // The buttons must exist before any tab is added: adding the first tab to an empty
        // JTabbedPane selects index 0 and fires the listener above, which uses backButton and
        // nextButton.
        buildButtonPanel();
        
        // Layout all of our components
        getContentPane().setLayout(new BorderLayout());
        if (bannerLabel != null) {
            getContentPane().add(bannerLabel, BorderLayout.NORTH);
        }
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        
        finishButton.setEnabled(true);
    }
    
    /**
     * Override this method to provide an Image to appear in the banner.
     * 
     * @return Image
     */
    protected Image getBannerImage() {
        // The default adds no banner.
        return null;
    }

    /**
     * Rebuilds the pane from tabbedPanels through addTab, so each tab that follows an incomplete
     * or disabled one comes back disabled. Emptying the pane first fires the listener with -1.
     * Next follows tab 0's completeness when there are at least two tabs; with zero or one tab it
     * is disabled.
     */
    protected void refreshTabbedPane() {
        tabbedPane.removeAll();

        for (int i=0; i<tabbedPanels.size(); i++) {
            addTab((MiWzTab)tabbedPanels.elementAt(i));
        }
        if (tabbedPane.getTabCount() > 1) {
            nextButton.setEnabled(isCompleteAtTab(0));
        } else {
            nextButton.setEnabled(false);
        }
        
      	MiWzDialog.this.getRootPane().setDefaultButton(nextButton);
    }
    
    /**
     * Labels and mnemonics come from MiUIUtilities, and each mnemonic is the first character of
     * its string, so those strings must be non-empty. The Cancel label uses the MiResourceManager
     * key that handleCancelAction later compares against.
     */
    private void buildButtonPanel() {
        String s = MiUIUtilities.getUIString("MI_BACK");
        backButton = new JButton(s);
        backButton.setIcon(new ArrowIcon(this, ArrowIcon.LEFT, true));
        backButton.setDisabledIcon(new ArrowIcon(this, ArrowIcon.LEFT, false));
        backButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Back is disabled on tab 0 by the listener, so the index never drops below 0
                // through this button.
                int index = tabbedPane.getSelectedIndex();
                tabbedPane.setSelectedIndex(index - 1);
            }
        });
        backButton.setMnemonic(MiUIUtilities.getUIString("MI_BACK_MN").charAt(0));
        
        s = MiUIUtilities.getUIString("MI_NEXT");
        nextButton = new JButton(s);
        nextButton.setIcon(new ArrowIcon(this, ArrowIcon.RIGHT, true));
        nextButton.setDisabledIcon(new ArrowIcon(this, ArrowIcon.RIGHT, false));
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Next is disabled on the last tab, so the index never passes the last tab through
                // this button.
                int index = tabbedPane.getSelectedIndex();
                tabbedPane.setSelectedIndex(index + 1);
            }
        });
        nextButton.setMnemonic(MiUIUtilities.getUIString("MI_NEXT_MN").charAt(0));

        s = MiUIUtilities.getUIString("MI_EXIT");
        finishButton = new JButton(s);
        
        String str = MiResourceManager.getString("MI_CANCEL");
        cancelButton = new JButton(str);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleCancelAction();
            }
        });
        cancelButton.setMnemonic(MiUIUtilities.getUIString("MI_CANCEL_MN").charAt(0));

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 2, 2, 2));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public JButton getBackButton() {
        return backButton;
    }
    
    public JButton getNextButton() {
        return nextButton;
    }
    
    public JButton getFinishButton() {
        return finishButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
    
    
    /**
     * Stops at the first incomplete tab; with no tabs it returns true.
     */
    public boolean isReadyToFinish() {
        boolean result = true;
        for (int i=0; i<tabbedPane.getTabCount(); i++) {
            if (isCompleteAtTab(i) == false) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * The component at i must be a MiWzTab, or the cast throws, and i must be a valid tab index.
     */
    boolean isCompleteAtTab(int i) {
        MiWzTab wTab = (MiWzTab)tabbedPane.getComponentAt(i);
        return wTab.isComplete();
    }
    
    /**
     * A new tab starts disabled when the tab before it is incomplete or already disabled, so
     * disabling carries forward: if A is complete and B is incomplete, C is disabled because of B,
     * and D because C is disabled. The first tab added is never disabled here.
     */
    public void addTab(MiWzTab wTab) {
        int tabCount = tabbedPane.getTabCount();

        tabbedPane.addTab(wTab.getTabTitle(), null, wTab, wTab.getTabToolTip());
        if (tabCount > 0) {
            if (isCompleteAtTab(tabCount-1) == false ||
                  tabbedPane.isEnabledAt(tabCount-1) == false) {
                tabbedPane.setEnabledAt(tabCount, false);
            }
        }
    }

    /**
     * Unlike addTab, no enabling rule is applied, so the tab keeps JTabbedPane's default enabled
     * state.
     */
    public void insertTabAt(MiWzTab wTab, int index) {
        tabbedPane.insertTab(wTab.getTabTitle(),
                             null,
                             wTab,
                             wTab.getTabToolTip(),
                             index);
    }
    
    public void removeTabAt(int i) {
        tabbedPane.removeTabAt(i);
    }
    
    public void removeTab(MiWzTab wTab) {
        tabbedPane.remove(wTab);
    }

    public void removeAllTabs() {
        tabbedPane.removeAll();
    }

   
    protected void handleCancelAction() {
        // Yes and No labels are resource strings with their bracketed mnemonic marker, such as
        // "(Y)", removed.
        String yesString = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_YES"), "(" + MiResourceManager.getString("MI_YES_MN").charAt(0) + ")");
        String noString = MiResourceManager.removeMnemonic(MiResourceManager.getString("MI_NO"), "(" + MiResourceManager.getString("MI_NO_MN").charAt(0) + ")");
        String[] textArray = {yesString, noString};

        int result;
        // The prompt depends on the Cancel button's current label. While it reads MI_CANCEL, the
        // cancel warning is shown with No as the default. After updateButtonEnabledStates relabels
        // it to Exit, the finish prompt is shown with Yes as the default.
        if (0 == cancelButton.getText().compareTo(MiResourceManager.getString("MI_CANCEL"))) {
            String warning = MiResourceManager.getString("MI_CANCEL_RUSURE1") + "\n" + MiResourceManager.getString("MI_CANCEL_RUSURE2");
            result = JOptionPane.showOptionDialog(this, 
                                                  warning, 
                                                  MiResourceManager.getString("MI_WARNING"), 
                                                  JOptionPane.YES_NO_OPTION, 
                                                  JOptionPane.WARNING_MESSAGE, 
                                                  null, 
                                                  textArray, 
                                                  textArray[1]);
        } else {
            result = JOptionPane.showOptionDialog(this, 
                                                  MiResourceManager.getString("MI_FINISH_RUSURE"), 
                                                  MiResourceManager.getString("MI_WARNING"), 
                                                  JOptionPane.YES_NO_OPTION, 
                                                  JOptionPane.WARNING_MESSAGE, 
                                                  null, 
                                                  textArray, 
                                                  textArray[0]);
        }
        // 0 is the first option, Yes, which disposes the frame and ends the JVM; No or closing the
        // prompt (-1) leaves the wizard open.
        if (result == 0) {
            dispose();
            System.exit(0);
        }
    }
    
	    protected void handleNextAction() {
   }
    
    public void RefreshFollowingTabs() {
        int tabCount = tabbedPane.getTabCount();
        // Starts at currentTabIndex + 1, so with -1 every tab is refreshed.
        for (int i = currentTabIndex + 1; i < tabCount; i++) {
        	//Do for all following tabs after current tab
        	MiWzTab followTab = (MiWzTab)tabbedPane.getComponentAt(i);
        	followTab.RefreshTab();
        }
    }
    
    
    //Abstract, must be implemented to give user their FinishAction
    protected abstract void handleFinishAction();
    
  
    /**
     * Banner with a preferred width of 500 and the image's height; the whole label is filled on
     * each paint.
     */
    static class GradientLabel extends JLabel {
        ImageIcon       bannerIcon = null;
    	Color   bannerBgColorLeft = null;
    	Color   bannerBgColorRight = null;
    	final   private MiWzDialog    wizardDialog;
        
    	/*
    	 * Graphical banner with gradient from left to right using specified colors;
    	 * banner image appear against right side
    	 */
        public GradientLabel(MiWzDialog elteNixDialog, Image aBannerImage, Color aBannerBgColorLeft, Color aBannerBgColorRight) {
            super();            
            wizardDialog = elteNixDialog;
            bannerIcon = new ImageIcon(aBannerImage);
        	bannerBgColorLeft = aBannerBgColorLeft;
        	bannerBgColorRight = aBannerBgColorRight;
        }
        
        public Dimension getPreferredSize() {
            return new Dimension(500, bannerIcon.getIconHeight());
        }
        
        public void paintComponent(Graphics g) {
        	// The gradient runs diagonally from the top-left corner (left colour) to the
        	// bottom-right corner (right colour).
        	GradientPaint gradientBG = new GradientPaint(0, 0, bannerBgColorLeft, this.getWidth(), this.getHeight(), bannerBgColorRight);
            Graphics2D g2 = (Graphics2D) g;
        	 g2.setPaint(gradientBG);
            g2.fill(new Rectangle2D.Double(0, 0, this.getWidth(), this.getHeight()));
        	// The image is right-aligned; when the label is narrower than the image, x is negative
        	// and the image's left part is cut off.
        	bannerIcon.paintIcon(this, g, 
        			this.getWidth() - bannerIcon.getIconWidth(), 0); //Right side 
        }
    }

    /*
     * Arrow icon shown on the "Back" and "Next" buttons;
     * drawn in a paler style when disabled
     */
    static class ArrowIcon extends ImageIcon {
        public static final int     LEFT = 0;
        public static final int     RIGHT = 1;
        int                         direction = LEFT;
        boolean                     isEnabled = true;
        
        int                         iconWidth = 0;
        int                         iconHeight = 0;

        final private MiWzDialog    wizardDialog;
        
        public ArrowIcon(MiWzDialog elteNixDialog, int dir, boolean enabled) {
            super();
            
            wizardDialog = elteNixDialog;
            
            direction = dir;
            isEnabled = enabled;
            
            Font font = UIManager.getFont("Button.font");
            FontMetrics fm = wizardDialog.getFontMetrics(font);
            // The icon is a square whose side is the line height of the look and feel's button
            // font.
            iconWidth = iconHeight = fm.getHeight();
        }
        
        public int getIconWidth() {
            return iconWidth;
        }
        
        public int getIconHeight() {
            return iconHeight;
        }
                
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The triangle size is half the side less one, but at least 2. For a 16-pixel icon, s
            // = 7 and the offset is (16 - 7) / 2 = 4, which centres it.
            int s = Math.max(Math.min((iconHeight - 2) / 2, (iconWidth - 2) / 2), 2);
            
            int x1 = x + (iconWidth - s) / 2;
            int y1 = y + (iconHeight - s) / 2;
            
            paintTriangle(g, x1, y1, s);
        }
        
        void paintTriangle(Graphics g, int x, int y, int size) {
            Color oldColor = g.getColor();
            int mid, i, j;
            
            j = 0;
            size = Math.max(size, 2);
            mid = (size / 2);
            
            // Drawing uses coordinates relative to (x, y); the translate and colour are undone at
            // the end, so the caller's Graphics is left as it was.
            g.translate(x, y);

            if (isEnabled) {
                g.setColor(UIManager.getColor("controlDkShadow"));
            } else {
                g.setColor(UIManager.getColor("controlShadow"));
            }
  
            if (direction == LEFT) {
                // The left arrow uses columns that widen from 1 pixel at column 0 to 2*(size-1)+1
                // pixels, so the point faces left; when disabled, a highlight column is added just
                // past the last one.
                for (i = 0; i < size; i++) {
                    g.drawLine(i, mid - i, i, mid + i);
                }
                
                if (isEnabled == false) {
                    g.setColor(UIManager.getColor("controlLtHighlight"));
                    g.drawLine(i, mid - i + 2, i, mid + i);
                }
            } else {
                // A disabled right arrow is first drawn in the highlight colour shifted by (1,1),
                // then in shadow on top, which gives an embossed look.
                if (isEnabled == false) {
                    g.translate(1,1);
                    g.setColor(UIManager.getColor("controlLtHighlight"));
              
                    for (i = size - 1; i >= 0; i--) {
                        g.drawLine(j, mid - i, j, mid + i);
                        j++;
                    }
                    
                    g.translate(-1, -1);
                    g.setColor(UIManager.getColor("controlShadow"));
                }
                
                j = 0;
                // Columns shrink from the full height at column 0 to a single pixel at column
                // size-1, so the point faces right.
                for (i = size - 1; i >= 0; i--) {
                    g.drawLine(j, mid - i, j, mid + i);
                    j++;
                }
            }
            
            g.translate(-x, -y);
            g.setColor(oldColor);
        }
    }
}
