/*
 * One wizard page: a title line, a description area and a content panel stacked in a GridBag
 * layout at a fixed preferred size. A subclass constructor sets its strings, then must call
 * commonConstructor, which fetches the dialog's tab pane and buttons and builds the layout from
 * the overridable getContentPanel and getContentComponent. The dialog drives the page through
 * isComplete, saveTabInfo, updateTabInfo, RefreshTab and MigrationStarted; only isComplete does
 * anything here, returning completeState. A subclass changes completeState or bBackEnabled and
 * then calls updateButtonEnabledStates to apply them to Next, Back, the enabled tabs and the
 * Cancel/Exit label.
 */
package elteNix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import utils.MiResourceManager;
import utils.MiTextPane;
import utils.MiUIUtilities;

public class MiWzTab extends JPanel {
  //Constants
  final int SIDE_GAP = 5;
  
  //Instance vars
  protected MiWzDialog wizardDialog = null;

  //Tab panel size: set at construction
  private int         tabWidth = 0;
  /**
   * tabWidth by tabHeight is the preferred size, and tabHeight is also split between the
   * description area and the content panel.
   */
  private int         tabHeight = 0;

  //For Tab titles
  protected String    tabTitleString = "tab Title String";
  protected String    tabToolTipString = null;

  //For panel description
  protected String  titleString = "titleString";
  protected String    descriptionString = "descriptionString";

  //Main panel content  
  protected String    contentString = "contentString";
  
  //Flags re Back & Next button UI; is current panel's data entry complete?
  public boolean      bBackEnabled = true;
  protected boolean   bCancelString = false;
  /**
   * Returned by isComplete, which the dialog uses to gate Next, later tabs and isReadyToFinish.
   */
  public boolean      completeState = true;

  protected JTabbedPane tabbedPane = null;
  protected JButton     backButton = null;
  protected JButton     nextButton = null;
  protected JButton     finishButton = null;
  protected JButton     cancelButton = null;
  
  JPanel contentPanel = null; //Overall content panel
  JComponent contentComponent = null; //Main content component
  
  //Used for description; either this, or descriptionString should be defined
  protected ArrayList descriptions = null;
  
  private MiTextPane descriptionPane = null;
  private JPanel        descriptionPanel  = null;


  
  /**
   * Neither constructor builds any UI, and this one keeps the placeholder strings;
   * commonConstructor must run afterwards.
   */
  public MiWzTab(MiWzDialog elteNix, int tabSizeX, int tabSizeY) {
      wizardDialog = elteNix;
      tabWidth = tabSizeX;
      tabHeight = tabSizeY;
  }
  
  public MiWzTab (
        MiWzDialog wizard,
        String aTabTitle,
        String aTabToolTip,
        String aTitle,
        String aDescription,
 	    String aContent, 
 	    int tabSizeX,
 	    int tabSizeY) {
      wizardDialog = wizard;
	  tabWidth = tabSizeX;
	  tabHeight = tabSizeY;
	  tabTitleString = aTabTitle;
	  tabToolTipString = aTabToolTip;
	  titleString = aTitle;
	  descriptionString = aDescription;
	  contentString = aContent;
  }
  
  /*
   * Must remember to call at end of constructors for derived classes!
   */
  protected void commonConstructor() {
      // The dialog's constructor has already created these buttons, so a built dialog always
      // supplies them.
      tabbedPane = wizardDialog.getTabbedPane();
      backButton = wizardDialog.getBackButton();
      nextButton = wizardDialog.getNextButton();
      finishButton = wizardDialog.getFinishButton();
      cancelButton = wizardDialog.getCancelButton();
      
      Locale l = Locale.getDefault();

      JComponent titlePanel = new MiTextPane (titleString);

      // Same locale rule as the dialog's tab font: plain for Korean and Traditional Chinese, bold
      // otherwise.
      if (l.equals(Locale.KOREAN) || 
    	  l.equals(Locale.KOREA) || 
    	  l.equals(Locale.TRADITIONAL_CHINESE))
      {
    	  titlePanel.setFont(new Font ("Dialog", Font.PLAIN, 18));
      } else {
          titlePanel.setFont(new Font ("Dialog", Font.BOLD, 18));        
      }      
      titlePanel.setForeground(new Color(0,0,132));
     
      //This is the main content panel with data entry, that can ask for more space
      //(may be overridden)
      contentPanel = getContentPanel();

      //This is the panel above main content that describes what to do to content
      if (descriptions != null) {
          // A non-null descriptions list takes priority over descriptionString, so a subclass must
          // set it before calling commonConstructor.
          descriptionPane = new MiTextPane(descriptions);
      } else {
          descriptionPane = new MiTextPane();
          descriptionPane.setText(descriptionString);
      }

      JPanel upperPanel = new JPanel(new BorderLayout());
      // The description area gets whatever height the content panel leaves: tabHeight 400 with the
      // default 250-pixel content gives 150. Content taller than tabHeight gives a negative
      // height.
      upperPanel.setPreferredSize(new Dimension(tabWidth, tabHeight-contentPanel.getPreferredSize().height));
      upperPanel.add(descriptionPane, BorderLayout.CENTER);
      
      setBorder(BorderFactory.createEtchedBorder(getBackground().brighter(), getBackground().darker()));
      setLayout(new GridBagLayout());
      
      MiUIUtilities._addComponent (this, titlePanel, 
            0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
            new Insets (0,SIDE_GAP,2,SIDE_GAP), 0,0, 0,0);         
            
      MiUIUtilities._addComponent (this, upperPanel, 
            0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
            new Insets (0,SIDE_GAP,0,SIDE_GAP), 0,0, 0,0);                  

      // The content panel receives all extra space (weights 1,1) and is indented 15 pixels on the
      // left.
      MiUIUtilities._addComponent (this, contentPanel,  
            0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 
            new Insets (0,15,2,SIDE_GAP), 0,0, 1,1);      
  }

  public Dimension getPreferredSize() {
      return new Dimension (tabWidth, tabHeight);
  }
  
  public String getTabTitle() {
      return tabTitleString;
  }
  
  public String getTabToolTip() {
      return tabToolTipString;
  }
  
  public void saveTabInfo() {
      
  }
  
  public boolean isComplete() {
      return completeState;
  }
  
  public void updateTabInfo() {
  }
  

  /**
   * Tab states change only when completeState disagrees with Next's state. When the page is not
   * last, Next and the following tab follow completeState. If incomplete, every tab from index+2
   * on is disabled. If complete, later tabs are re-enabled in a chain up to the first incomplete
   * one. With 5 tabs at index 0, tab 1 complete and tab 2 incomplete: tabs 1 and 2 are enabled,
   * and tabs 3 and 4 are disabled.
   */
  public void updateButtonEnabledStates() {
      if (completeState != nextButton.isEnabled()) {
            int index = tabbedPane.getSelectedIndex();
            int count = tabbedPane.getTabCount();
            
            if (index != count-1) { // if not last tab
                nextButton.setEnabled(completeState);
                tabbedPane.setEnabledAt(index+1, completeState);
            }
            
            if (completeState == false) {
                for (int i = index+2; i < (count); i++) {
                    tabbedPane.setEnabledAt(i, false);
                }
            } else {
                boolean bStop = true;
                for (int i = index+1; i < (count-1); i++) {
                    MiWzTab wzTab = (MiWzTab)tabbedPane.getComponentAt(i);
                    if (wzTab.isComplete() && bStop) {
                        tabbedPane.setEnabledAt(i+1, true);
                    } else {
                        bStop = false;
                        tabbedPane.setEnabledAt(i+1, false);
                    }
                }
            }
        }
        // Cancel is relabelled Exit once every tab is complete; handleCancelAction chooses its
        // prompt from this label.
        if (wizardDialog.isReadyToFinish()) {
            cancelButton.setText(MiResourceManager.getString("MI_EXIT"));
            cancelButton.setMnemonic(MiResourceManager.getString("MI_EXIT_MN").charAt(0));
        } else {
            cancelButton.setText(MiResourceManager.getString("MI_CANCEL"));
            cancelButton.setMnemonic(MiResourceManager.getString("MI_CANCEL_MN").charAt(0));
        }
        //Enable or disable going back to the earlier tabs
        if (backButton.isEnabled() != bBackEnabled) {
            int index = tabbedPane.getSelectedIndex();
            backButton.setEnabled(bBackEnabled);
            
            for (int i = 0; i < index; i++) {
                tabbedPane.setEnabledAt(i, bBackEnabled);
            }
        }
  }
    
  //Component shown in the content panel; may be overridden
  protected JComponent getContentComponent() {
      JLabel label = new JLabel (contentString);
      return label;
  }
  
  //Main Swing panel holding tab's content; may be overridden
  JPanel getContentPanel() {
      JPanel panel = new JPanel(new BorderLayout());
      // The default content panel prefers 500 by 250 pixels, which sets the description area's
      // height in commonConstructor.
      panel.setPreferredSize(new Dimension(500,250));
      panel.add(getContentComponent(), BorderLayout.CENTER);

      return panel;
  }
  
  /**
   * Paints titleString in a fixed bold 18-point Dialog font; its preferred size is 300 wide and
   * the font's line height plus 6 tall.
   */
  static class TitleLabel extends JLabel {
        String        titleString;
        Font          titleFont = new Font ("Dialog", Font.BOLD, 18);
        
        // FINAL VARS
        final int     UPPER_GAP = 2;
        final private MiWzTab wizardTab;
        
        public TitleLabel(MiWzTab elteNixTab, String aTitle) {
            super();
            wizardTab = elteNixTab;
            titleString = aTitle;
        }
    
        public Dimension getPreferredSize() {
            FontMetrics fm = getFontMetrics(titleFont);
            int height = fm.getHeight() + 6;
            int width = 300;
               
            return new Dimension(width, height);
        }

        public void paintComponent(Graphics g) {

          Color oldColor = g.getColor(); 
          Graphics2D g2 = (Graphics2D) g; 
          g2.setFont(titleFont); 
          FontMetrics fm = g2.getFontMetrics(titleFont); 
          RenderingHints renderHints = g2.getRenderingHints();

          // Antialiasing is turned off for the title text; the other hints are kept.
          renderHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF); 
          g2.setRenderingHints(renderHints); 
          g2.setColor(oldColor); 
          // The baseline sits UPPER_GAP plus one line height below the top, in whatever colour the
          // Graphics already had.
          g2.drawString(titleString, 0, UPPER_GAP + fm.getHeight());

        }
  }

  public String toString()
  {
    return "WzTab. Super: " + super.toString();
  }
  
  protected void RefreshTab() {
    //Does nothing here, but tabs that synch up with other tabs must implement this
  }

  public void MigrationStarted() {
      //Does nothing here, but tabs whose content must change with Migration must implement this
    }
}
