/*
 * Drives a customer-facing display: a Swing applet with two cards, an idle card that loops movies
 * and a transaction card that shows operator, consultant, customer, line items, subtotal and
 * suggestion media. init builds the layout and loads media entries from displaymgr.cfg, and start
 * launches the MediaManager thread that switches cards and plays entries. The POS callbacks update
 * the labels and table and set the manager's volatile idle and end flags, which the manager thread
 * polls. init must run before start, and start before any transaction callback, because the
 * callbacks use mediaManager.
 */
package com.zentelio.cr.dm.swing;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.dm.display.ICustDisplay;
import com.zentelio.cr.dm.display.SuggestEntry;
import com.zentelio.cr.dm.display.SuggestItemEntry;
import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.POSLineItem;
import com.zentelio.cr.pos.ReturnLineItem;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Implements ICustDisplay so the POS can push transaction state. Entry pools, begin and end
 * entries, savings amount and customer name are written on the caller's thread and read on the
 * MediaManager thread.
 */
public class DisplayApplet extends JApplet implements ICustDisplay {

	/**
	 * Set to true only by main; it switches getParameter from applet parameters to system
	 * properties.
	 */
	boolean isStandalone = false;
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel edtOperator = new JLabel();
	JLabel edtConsultant = new JLabel();
	JLabel edtCustomer = new JLabel();
	/**
	 * Backs tblLineItem; updateTransaction clears it and refills it on every update.
	 */
	LineItemModel model = new LineItemModel();
	JTable tblLineItem = new JTable(model);
	JTextField priceCheck = new JTextField();
	JLabel edtSubTotal = new JLabel();
	SuggestEntryMediaPanel pnlSuggestMovie = new SuggestEntryMediaPanel();
	SuggestEntryMediaPanel pnlIdleMovie = new SuggestEntryMediaPanel();
	JTextPane textSuggest = new JTextPane();
	private JLabel skin = new JLabel();
	/**
	 * Create date of the last transaction seen by updateTransaction. It starts at construction
	 * time, so the first transaction with a different date counts as new.
	 */
	private Date curCreateDate = new Date();
	private MediaManager mediaManager;
	/**
	 * Standard suggestion entries in the order of the SUGGESTIONS list; MediaManager copies them
	 * into its command stack for each transaction.
	 */
	private Vector suggestEntryPool;
	private Vector suggestEntryIdleTimePool;
	/**
	 * Item-specific entries keyed by each section's ITEM value, looked up with the line item's id.
	 */
	private Hashtable suggestItemEntryPool;
	private SuggestEntry beginEntry;
	private SuggestEntry endEntry;
	private CardLayout cardLayout = new CardLayout();
	/**
	 * Panel that currently plays; the manager thread switches it between pnlIdleMovie and
	 * pnlSuggestMovie.
	 */
	private SuggestEntryMediaPanel activeMovie;
	/**
	 * Written by endTransaction and read by thankYouDialogue on the manager thread.
	 */
	private ArmCurrency savingsAmount;
	private String customerName;
	private Font arialFont;
	private Font arialFontLarge;

	/**
	 * Standalone runs read a system property with def as fallback; applet runs use the applet
	 * parameter, or def when it is null.
	 */
	public String getParameter(String key, String def) {
		return isStandalone
			? System.getProperty(key, def)
			: (getParameter(key) != null ? getParameter(key) : def);
	}

	public DisplayApplet() {
	}

	/**
	 * An exception from either step is printed, not thrown, so main still calls start after a
	 * failed config load.
	 */
	public void init() {
		try {
			jbInit();
			/*
			 * Loads picture and config info.
			 */
			loadMediaFromConfig();
			new JLabel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labels, table and suggestion panel are placed with absolute bounds on the skin label, whose
	 * icon is the background image. pnlIdleMovie is not added to skin; it becomes the IDLE card.
	 * The card names must match those shown by setUpInIdleMode and setUpInActiveMode.
	 */
	private void jbInit() throws Exception {
		skin.setLayout(null);
		skin.add(edtOperator);
		edtOperator.setBounds(141, 41, 200, 25);
		skin.add(edtConsultant);
		edtConsultant.setBounds(141, 83, 200, 25);
		skin.add(edtCustomer);
		edtCustomer.setBounds(141, 123, 200, 25);
		skin.add(edtSubTotal);
		edtSubTotal.setBounds(320, 688, 100, 25);
		skin.add(textSuggest);
		textSuggest.setBounds(505, 85, 440, 260);
		pnlSuggestMovie.setLayout(new BorderLayout());
		skin.add(pnlSuggestMovie);
		pnlSuggestMovie.setBounds(485, 425, 495, 285);
		pnlIdleMovie.setLayout(new BorderLayout());
		skin.add(tblLineItem);
		tblLineItem.setBounds(35, 210, 400, 320);
		tblLineItem.setAutoscrolls(true);
		// Using the background as grid colour hides the grid lines.
		tblLineItem.setGridColor(tblLineItem.getBackground());
		// Column 0 is widened to 270 pixels and column 1 is right-aligned.
		tblLineItem.getColumnModel().getColumn(0).setPreferredWidth(270);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		tblLineItem.getColumnModel().getColumn(1).setCellRenderer(renderer);
		// Hidden field on the idle panel that receives price check requests
		priceCheck.setVisible(false);
		priceCheck.setEditable(true);
		pnlIdleMovie.add(priceCheck);
		priceCheck.addActionListener(new PriceChecker());
		this.arialFont = new Font("Arial", Font.BOLD, 15);
		this.arialFontLarge = new Font("Arial", Font.BOLD, 25);
		edtCustomer.setFont(this.arialFont);
		edtConsultant.setFont(this.arialFont);
		tblLineItem.setFont(this.arialFont);
		edtOperator.setFont(this.arialFont);
		edtSubTotal.setFont(this.arialFont);
		textSuggest.setFont(this.arialFont);
		// The first card added, IDLE, is the one shown until the manager switches cards.
		getContentPane().setLayout(this.cardLayout);
		getContentPane().add(this.pnlIdleMovie, "IDLE");
		getContentPane().add(this.skin, "TXN");
	}

	/**
	 * FILES_DIR names the media directory. Each key in the comma-separated SUGGESTIONS,
	 * ITEM_SUGGESTIONS and IDLE_MOVIES lists names a section with AUDIO, VISUAL and TEXT values,
	 * and ITEM for item suggestions. BEGIN and END are fixed sections. For example,
	 * SUGGESTIONS=A,B gives two entries, read from sections A and B in that order.
	 */
	private void loadMediaFromConfig() throws INIFileException {
		System.out.println("loading media file names from config...");
		INIFile file =
			new INIFile(FileMgr.getLocalFile("config", "displaymgr.cfg"), true);
		String filesDir = file.getValue("FILES_DIR");
		String skinFile =
			FileMgr.getLocalFile(filesDir, file.getValue("SKIN"));
		ImageIcon icon = new ImageIcon(skinFile);
		this.skin.setIcon(icon);
		String beginAudio = file.getValue("BEGIN", "AUDIO", "");
		String beginAudioFile = "";
		// An empty AUDIO value stays an empty string instead of being resolved against filesDir.
		// VISUAL has no such check and is always resolved.
		if (beginAudio.length() > 0) {
			beginAudioFile = FileMgr.getLocalFile(filesDir, beginAudio);
		}
		String beginVisual = file.getValue("BEGIN", "VISUAL", "");
		String beginVisualFile = FileMgr.getLocalFile(filesDir, beginVisual);
		String beginText = file.getValue("BEGIN", "TEXT", "");
		this.beginEntry =
			new SuggestEntry(beginText, beginVisualFile, beginAudioFile);
		String endAudio = file.getValue("END", "AUDIO", "");
		String endAudioFile = "";
		if (endAudio.length() > 0) {
			endAudioFile = FileMgr.getLocalFile(filesDir, endAudio);
		}
		String endVisual = file.getValue("END", "VISUAL", "");
		String endVisualFile = FileMgr.getLocalFile(filesDir, endVisual);
		String endText = file.getValue("END", "TEXT", "");
		this.endEntry =
			new SuggestEntry(endText, endVisualFile, endAudioFile);
		this.suggestEntryPool = new Vector();
		String suggestions = file.getValue("SUGGESTIONS");
		// StringTokenizer drops empty tokens but does not trim, so "A,,B" yields A and B, while
		// "A, B" yields A and " B".
		StringTokenizer st = new StringTokenizer(suggestions, ",");
		while(st.hasMoreElements()) {
			String key = (String) st.nextElement();
			String audio = file.getValue(key, "AUDIO", "");
			String audioFile = "";
			if (audio.length() > 0) {
				audioFile = FileMgr.getLocalFile(filesDir, audio);
			}
			String visual = file.getValue(key, "VISUAL", "");
			String visualFile = FileMgr.getLocalFile(filesDir, visual);
			String text = file.getValue(key, "TEXT", "");
			SuggestEntry suggestEntry =
				new SuggestEntry(text, visualFile, audioFile);
			this.suggestEntryPool.add(suggestEntry);
		}
		// Load the special suggest item entries into the pool
		this.suggestItemEntryPool = new Hashtable();
		String itemSuggestions = file.getValue("ITEM_SUGGESTIONS");
		st = new StringTokenizer(itemSuggestions, ",");
		while(st.hasMoreElements()) {
			String key = (String) st.nextElement();
			String audio = file.getValue(key, "AUDIO", "");
			String audioFile = "";
			if (audio.length() > 0) {
				audioFile = FileMgr.getLocalFile(filesDir, audio);
			}
			String visual = file.getValue(key, "VISUAL", "");
			String visualFile = FileMgr.getLocalFile(filesDir, visual);
			String text = file.getValue(key, "TEXT", "");
			String item = file.getValue(key, "ITEM", "");
			SuggestItemEntry suggestEntry =
				new SuggestItemEntry(item, text, visualFile, audioFile);
			// If two sections give the same ITEM value, the later one replaces the earlier in the
			// table.
			this.suggestItemEntryPool.put(item, suggestEntry);
		}
		// Load the idle time entries into the pool
		this.suggestEntryIdleTimePool = new Vector();
		String idleMovies = file.getValue("IDLE_MOVIES");
		st = new StringTokenizer(idleMovies, ",");
		while(st.hasMoreElements()) {
			String key = (String) st.nextElement();
			String audio = file.getValue(key, "AUDIO", "");
			String audioFile = "";
			if (audio.length() > 0) {
				audioFile = FileMgr.getLocalFile(filesDir, audio);
			}
			String visual = file.getValue(key, "VISUAL", "");
			String visualFile = FileMgr.getLocalFile(filesDir, visual);
			SuggestEntry suggestEntry =
				new SuggestEntry("", visualFile, audioFile);
			this.suggestEntryIdleTimePool.add(suggestEntry);
		}
		System.out.println("config info load method completed");
	}

	/**
	 * A new MediaManager is created on each start. stop interrupts it, and run ends at its next
	 * sleep.
	 */
	public void start() {
		this.mediaManager = new MediaManager();
		this.mediaManager.start();
	}

	public void stop() {
		this.mediaManager.interrupt();
	}

	/**Destroy the applet*/
	public void destroy() {
	}

	/**Get Applet information*/
	public String getAppletInfo() {
		return "Applet Information";
	}

	/**Get parameter info*/
	public String[][] getParameterInfo() {
		return null;
	}

	/**
	 * Clears everything and then fills consultant and customer. The operator stays blank until
	 * updateTransaction, and the media manager is not signalled here.
	 */
	public void beginTransaction(CompositePOSTransaction aTxn) {
		System.out.println("DisplayApplet.beginTransaction()");
		clear();
		if (aTxn.getConsultant() != null) {
			String name =
				aTxn.getConsultant().getFirstName()
					+ " "
					+ aTxn.getConsultant().getLastName();
			this.edtConsultant.setText(name);
		}
		if (aTxn.getCustomer() != null) {
			String name =
				aTxn.getCustomer().getFirstName()
					+ " "
					+ aTxn.getCustomer().getLastName();
			this.edtCustomer.setText(name);
		}
	}

	private void clear() {
		this.model.clear();
		this.edtSubTotal.setText("");
		this.edtConsultant.setText("");
		this.edtOperator.setText("");
		this.edtCustomer.setText("");
	}

	/**
	 * A create date that differs from the last one seen marks a new transaction and clears the
	 * manager's idle flag, which takes the manager out of its idle loop. The table is rebuilt from
	 * sale, layaway and return lines on every call. Only sale and layaway item ids go to
	 * loadSpecificItemEntry. Because items are offered again on every update, the sold flag keeps
	 * each item entry to one queueing per transaction.
	 */
	public void updateTransaction(CompositePOSTransaction aTxn) {
		try {
			System.out.println("DisplayApplet.updateTransaction received");
			if (!aTxn.getCreateDate().equals(this.curCreateDate)) {
				this.curCreateDate = aTxn.getCreateDate();
				System.out.println(
					"new transaction, calling media manager new txn");
				this.mediaManager.cashierIsIdle(false);
			}
			if (aTxn.getTheOperator() != null) {
				String name =
					aTxn.getTheOperator().getFirstName()
						+ " "
						+ aTxn
							.getTheOperator()
							.getLastName();
				this.edtOperator.setText(name);
			}
			if (aTxn.getConsultant() != null) {
				String name =
					aTxn.getConsultant().getFirstName()
						+ " "
						+ aTxn.getConsultant().getLastName();
				this.edtConsultant.setText(name);
			}
			if (aTxn.getCustomer() != null) {
				String name =
					aTxn.getCustomer().getFirstName()
						+ " "
						+ aTxn.getCustomer().getLastName();
				this.edtCustomer.setText(name);
			}
			this.model.clear();
			Enumeration saleItems = aTxn.getSaleLineItems();
			while (saleItems.hasMoreElements()) {
				POSLineItem line = (POSLineItem) saleItems.nextElement();
				this.model.addPOSLineItem(line);
				this.mediaManager.loadSpecificItemEntry(line.getItem().getId());
			}
			Enumeration layawayItems = aTxn.getLayawayLineItems();
			while (layawayItems.hasMoreElements()) {
				POSLineItem line = (POSLineItem) layawayItems.nextElement();
				this.model.addPOSLineItem(line);
				this.mediaManager.loadSpecificItemEntry(line.getItem().getId());
			}
			Enumeration returnItems = aTxn.getReturnLineItems();
			while (returnItems.hasMoreElements()) {
				ReturnLineItem line =
					(ReturnLineItem) returnItems.nextElement();
				this.model.addPOSLineItem(line);
			}
			this.tblLineItem.repaint();
			this.edtSubTotal.setText(
				aTxn.getCompositeNetAmount().formattedStringValue());
		} catch (Exception ex) {
			// Any exception is only logged, so fields set before it keep their new values.
			System.out.println("Exception updateTransaction()->" + ex);
			ex.printStackTrace();
		}
	}

	public void endTransaction(CompositePOSTransaction aTxn) {
		System.out.println("endTransaction received");
		// The savings amount and name are stored before the manager is signalled, because
		// thankYouDialogue reads them on the manager thread. No customer, the unknown-customer id
		// and "0000" give the generic thank-you text.
		this.savingsAmount = aTxn.getCompositeReductionAmount();
		if (aTxn.getCustomer() != null
			&& !aTxn.getCustomer().getId().equals(
			Customer.UNKNOWN_CUSTOMER_PHONE)
			&& !aTxn.getCustomer().getId().equals("0000")) {
			this.customerName =
				aTxn.getCustomer().getFirstName()
					+ " "
					+ aTxn.getCustomer().getLastName();
		} else {
			this.customerName = "";
		}
		// endTxn is set before the idle flag because run checks endTxn right after leaving its
		// active loop. In the other order the manager could see idle first and skip the thank-you
		// window and the end entry.
		this.mediaManager.endTxn(true);
		this.mediaManager.cashierIsIdle(true);
	}

	/**
	 * Sets idle without the end flag, so the manager leaves the transaction card without the
	 * thank-you window or end entry.
	 */
	public void goHome() {
		this.mediaManager.cashierIsIdle(true);
	}

	//Main method
	public static void main(String[] args) {
		// Runs the applet in a full-screen frame. isStandalone is set before init, so getParameter
		// reads system properties, and the 400x320 size is replaced by the screen size.
		DisplayApplet applet = new DisplayApplet();
		applet.isStandalone = true;
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle("Acme Retail Display Applet");
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		applet.init();
		applet.start();
		frame.setSize(400, 320);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setSize(d);
		frame.setLocation(0, 0);
		frame.setVisible(true);
	}

	/**
	 * This method displays the thank you dialog after a transaction has been completed
	 *
	 */
	private void thankYouDialogue() {
		// Builds a borderless window of centred labels stacked vertically; labels 2 and 4 hold
		// spacer text. It closes itself after 10000 ms through a one-shot Swing timer.
		final javax.swing.JWindow thanksWindow = new javax.swing.JWindow();
		javax.swing.JLabel thanksLabel1 = new javax.swing.JLabel();
		thanksLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		thanksLabel1.setFont(this.arialFont);		
		javax.swing.JLabel thanksLabel2 = new javax.swing.JLabel(" ");
		thanksLabel2.setFont(this.arialFont);		
		thanksLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		javax.swing.JLabel thanksLabel3 = new javax.swing.JLabel();
		thanksLabel3.setFont(this.arialFont);		
		thanksLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		javax.swing.JLabel thanksLabel4 = new javax.swing.JLabel(" ");
		thanksLabel4.setFont(this.arialFont);		
		thanksLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		javax.swing.JLabel thanksLabel5 = new javax.swing.JLabel();
		thanksLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		javax.swing.JLabel thanksLabel6 = new javax.swing.JLabel();
		thanksLabel6.setText("\"Everything else is just a POS!\"");
		thanksLabel6.setFont(this.arialFont);
		thanksLabel6.setHorizontalAlignment(
			javax.swing.SwingConstants.CENTER);
		StringBuffer sb = new StringBuffer();
		if (this.customerName.length() > 0) {
			sb.append("Thank you " + customerName + " for shopping with us.");
		} else {
			sb.append("Thank you for shopping with us.");
		}
		thanksLabel1.setText(sb.toString());
		// The savings line is shown only for a positive amount. Otherwise thanksLabel3 is set to
		// null so it is not added to the window.
		if (this.savingsAmount.doubleValue() > 0.0) {
			thanksLabel3.setText(
				"You Saved " + this.savingsAmount.formattedStringValue() + " Today!");
		} else {
			thanksLabel3 = null;
		}
		thanksLabel4.setText("Brought to you from the gang at ");
		thanksLabel5.setText("\"Acme Retail Intergalactic Headquarters\"");
		thanksLabel5.setForeground(java.awt.Color.white);
		thanksLabel5.setFont(this.arialFontLarge);
		thanksWindow.getContentPane().setLayout(
			new com.zentelio.cr.swing.layout.VerticalFlowLayout(
				true,
				false));
		thanksWindow.getContentPane().add(thanksLabel1);
		thanksWindow.getContentPane().add(thanksLabel2);
		if (thanksLabel3 != null) {
			thanksWindow.getContentPane().add(thanksLabel3);
		}
		thanksWindow.getContentPane().add(thanksLabel4);
		thanksWindow.getContentPane().add(thanksLabel5);
		thanksWindow.getContentPane().add(thanksLabel6);
		thanksWindow.getContentPane().setBackground(java.awt.Color.lightGray);
		thanksWindow.pack();
		java.awt.Dimension scrnSize =
			java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// The window is centred horizontally on label 5's width and raised above centre. For
		// example, with a 1080-pixel-high screen and 20-pixel labels, y = 540 - (20 + 20*5)/2 -
		// 200 = 280.
		thanksWindow.setLocation(
			scrnSize.width / 2 - thanksLabel5.getPreferredSize().width / 2,
			scrnSize.height / 2
				- (thanksLabel6.getPreferredSize().height
					+ thanksLabel1.getPreferredSize().height
						* 5)
					/ 2
				- 200);
		javax.swing.Timer timer =
			new javax.swing.Timer(10000, new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				thanksWindow.dispose();
			}
		});
		// One-shot timer: the window is disposed once, 10 seconds after it is shown.
		timer.setRepeats(false);
		timer.start();
		thanksWindow.show();
	}

	/**
	 * Polling thread that owns media playback. Caller threads change only the two volatile flags
	 * and the item queue; the queue is guarded by synchronized methods on this manager.
	 */
	public class MediaManager extends Thread {
		private Vector queuedSuggestItemEntries;
		private volatile boolean cashierIsIdle;
		private volatile boolean endTxn;
		private Vector commandSuggestEntryStack;
		/**
		 * Round-robin indexes into the idle pool and the command stack. They persist across cycles
		 * and wrap to 0 when past the end.
		 */
		private int idleX;
		private int entryX;

		public MediaManager() {
			// Starting idle makes the first pass of run cycle idle movies.
			cashierIsIdle(true);
			this.commandSuggestEntryStack = new Vector();
			this.queuedSuggestItemEntries = new Vector();
		}

		/*
		 * Cycles idle movies while the cashier is idle, then shows the
		 * transaction screen with suggestions until the cashier is idle
		 * again; runs until interrupted.
		 */
		public void run() {
			try {
				while (true) {
					// While idle, the next idle movie starts whenever the panel is free, and the
					// loop sleeps 250 ms while it plays.
					setUpInIdleMode();
					activeMovie = pnlIdleMovie;
					while (cashierIsIdle()) {
						processIdleStack();
						if (activeMovie.isBusy()) {
							sleep(250);
						}
					}
					setUpInActiveMode();
					initializeCommandSuggestEntryStack();
					// The idle panel is interrupted while activeMovie still refers to it. After
					// the switch, the begin entry plays on the suggestion panel before any
					// standard or item entry.
					activeMovie.interrupt();
					activeMovie = pnlSuggestMovie;
					processSuggestEntry(beginEntry);
					while (cashierIsIdle() == false) {
						processCommandStack();
						if (activeMovie.isBusy()) {
							sleep(250);
						}
					}
					// Clearing the standard stack, the item queue and the played and sold flags
					// here lets the next transaction start from the first standard entry and show
					// item-specific entries again.
					commandSuggestEntryStack.clear();
					this.resetSuggestEntries();
					// True only after endTransaction; goHome leaves it false.
					if (this.endTxn()) {
						endTxn = false;
						DisplayApplet.this.thankYouDialogue();
						// The current suggestion finishes before the end entry starts on the same
						// panel.
						while (DisplayApplet.this.activeMovie.isBusy()) {
							sleep(250);
						}
						System.out.println(
							"media manager processing end txn command");
						processSuggestEntry(endEntry);
					}
					// Waits for the end entry, or the last suggestion, to finish before the idle
					// card returns.
					while (activeMovie.isBusy()) {
						sleep(250);
					}
					// The display is cleared only if no new transaction has begun while the end
					// entry played.
					if (cashierIsIdle()) {
						clear();
					}
				}
			} catch (InterruptedException e) {
				System.out.println("thread interrupted");
			}
		}

		private void setUpInActiveMode() {
			System.out.println("****************************************");
			System.out.println("**       setting to active mode       **");
			System.out.println("****************************************");
			cardLayout.show(getContentPane(), "TXN");
			validate();
			repaint();
		}

		private void setUpInIdleMode() {
			System.out.println("****************************************");
			System.out.println("**       setting to idle mode         **");
			System.out.println("****************************************");
			cardLayout.show(getContentPane(), "IDLE");
			priceCheck.requestFocus();
			validate();
			repaint();
		}

		private void processIdleStack() {
			if (activeMovie.isBusy()) {
				return;
			}
			// For example, with three idle entries the order is 0, 1, 2, 0, and so on, because
			// index 3 wraps to 0.
			if (this.idleX > suggestEntryIdleTimePool.size() - 1) {
				this.idleX = 0;
			}
			SuggestEntry suggestEntry =
				(SuggestEntry) suggestEntryIdleTimePool.elementAt(this.idleX++);
			processSuggestEntry(suggestEntry);
		}

		private boolean cashierIsIdle() {
			return cashierIsIdle;
		}

		private void cashierIsIdle(boolean cashierIsIdle) {
			this.cashierIsIdle = cashierIsIdle;
		}

		private boolean endTxn() {
			return endTxn;
		}

		private void endTxn(boolean endTxn) {
			this.endTxn = endTxn;
		}

		private void initializeCommandSuggestEntryStack() {
			// The stack holds the same entry objects as the pool, so hasPlayedAudio set on a stack
			// entry marks the pool entry that resetSuggestEntries clears.
			commandSuggestEntryStack.addAll(suggestEntryPool);
		}

		/**
		 * Runs only when the panel is free. Queued item entries take priority, in the order they
		 * were queued, over the round-robin standard entries. It is synchronized with
		 * loadSpecificItemEntry, so the queue does not change between firstElement and remove.
		 */
		private synchronized void processCommandStack() {
			if (activeMovie.isBusy()) {
				return;
			}
			if (!this.queuedSuggestItemEntries.isEmpty()) {
				System.out.println(
					"media manager processing item specific suggest entry command");
				SuggestItemEntry suggestEntry =
					(SuggestItemEntry) queuedSuggestItemEntries
						.firstElement();
				queuedSuggestItemEntries.remove(suggestEntry);
				processSuggestEntry(suggestEntry);
			} else if (!commandSuggestEntryStack.isEmpty()) {
				System.out.println(
					"media manager processing standard suggest entry command");
				if (this.entryX > commandSuggestEntryStack.size() - 1) {
					this.entryX = 0;
				}
				SuggestEntry suggestEntry =
					(SuggestEntry) commandSuggestEntryStack.elementAt(
						this.entryX++);
				processSuggestEntry(suggestEntry);
				suggestEntry.hasPlayedAudio(true);
			}
		}

		/**
		 * Used for idle, begin, end and suggestion entries alike; the entry plays on the current
		 * activeMovie and its text replaces textSuggest.
		 */
		private void processSuggestEntry(SuggestEntry suggestEntry) {
			System.out.println("proces standard suggest entry method");
			activeMovie.processSuggestEntry(suggestEntry);
			textSuggest.setText(suggestEntry.getText());
			textSuggest.repaint();
		}

		/**
		 * Called from updateTransaction on the caller's thread. Ids without an entry are ignored.
		 * The first sale of a configured item in a transaction marks it sold and queues it, and
		 * later sales of it are skipped until resetSuggestEntries.
		 */
		public synchronized void loadSpecificItemEntry(String itemId) {
			SuggestItemEntry suggestItemEntry =
				(SuggestItemEntry) suggestItemEntryPool.get(itemId);
			if (suggestItemEntry != null) {
				if (!suggestItemEntry.hasBeenSold()) {
					System.out.println(
						"special media found, it should show next");
					suggestItemEntry.hasBeenSold(true);
					this.queuedSuggestItemEntries.add(suggestItemEntry);
				} else {
					System.out.println(
						"special media was found, but has already been shown");
				}
			} else {
				System.out.println("no special media found");
			}
		}

		/**
		 * Clears played and sold flags on the standard, item, begin and end entries and empties
		 * the item queue. Idle entries are not touched.
		 */
		private synchronized void resetSuggestEntries() {
			for(Iterator iterator = suggestEntryPool.iterator(); iterator.hasNext(); )	{
				SuggestEntry suggestEntry = (SuggestEntry) iterator.next();
				suggestEntry.hasPlayedAudio(false);
			}
			Enumeration keys = suggestItemEntryPool.keys();
			while (keys.hasMoreElements()) {
				SuggestItemEntry suggestEntry =
					(SuggestItemEntry) suggestItemEntryPool.get(
						keys.nextElement());
				suggestEntry.hasBeenSold(false);
				suggestEntry.hasPlayedAudio(false);
			}
			beginEntry.hasPlayedAudio(false);
			endEntry.hasPlayedAudio(false);
			this.queuedSuggestItemEntries.clear();
		}
	}

	/**
	 * Triggered by Enter in the hidden priceCheck field. It shows a fixed message for 5000 ms and
	 * does not read the field's text.
	 */
	public class PriceChecker implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			final javax.swing.JWindow priceWindow =
				new javax.swing.JWindow();
			javax.swing.JLabel priceLabel1 =
				new javax.swing.JLabel("I have received a request to price an item");
			priceWindow.getContentPane().add(priceLabel1);
			java.awt.Dimension scrnSize =
				java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			// The position uses the label's preferred size, which is available before pack, to
			// centre the window on screen.
			priceWindow.setLocation(
				scrnSize.width / 2 - priceLabel1.getPreferredSize().width / 2,
				scrnSize.height / 2
					- priceLabel1.getPreferredSize().height / 2);
			priceWindow.pack();
			javax.swing.Timer timer =
				new javax.swing.Timer(
					5000,
					new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					priceWindow.dispose();
				}
			});
			timer.setRepeats(false);
			timer.start();
			priceWindow.show();
		}
	}
}
