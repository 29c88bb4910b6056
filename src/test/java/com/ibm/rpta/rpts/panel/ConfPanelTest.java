/*
 * Drives the panel through the calls its host makes and checks what it shows and stores. Each test
 * builds a panel with `panel`, which attaches the shared agent, a profile and jobs through
 * Host.attach. It then creates the panel's controls in the shell with `show` and checks the
 * widgets after clicks or after setInitialData, performFinish and shouldSkip. Controls are read by
 * position: child 0 is a label and the rest are buttons. Stored choices are read back from the
 * profile under the offering ID for four keys.
 */
package com.ibm.rpta.rpts.panel;

import static org.junit.Assert.*;

import com.ibm.rpta.rpts.panel.internal.Messages;
import host.Host;
import host.Host.Job;
import host.Host.Kind;
import host.Host.Unit;
import java.util.function.Predicate;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/** The panel as Installation Manager joins it, on the stand-in host of stubs/. */
public class ConfPanelTest {
	/**
	 * ID is the offering whose user data is read back; NGA is the feature id the install jobs
	 * carry.
	 */
	private static final String ID = Messages.AGENT_OFF_ID, NGA = "com.ibm.rptagent.nga";
	/**
	 * The order here is the order `stored` reports, so "false false true false" sets only the
	 * third key, user.rpts_agent.swtag.
	 */
	private static final String[] KEYS = { "user.rpts.swtag", "user.rtvs.swtag", "user.rpts_agent.swtag", "user.rtvs_agent.swtag" };

	private final Host.Agent agent = new Host.Agent();
	private final Host.Profile profile = new Host.Profile();
	/**
	 * JUnit makes a new instance per test, so each test gets its own shell, which tearDown
	 * disposes.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void tearDown() {
		shell.dispose();
		// The currentBundle property and Messages.VENDOR are global state that tests change, so
		// they are reset for the next test.
		System.clearProperty("currentBundle");
		Messages.VENDOR = "IBM";
	}

	/**
	 * Every panel shares the one agent field; p becomes the profile of the panel data.
	 */
	private ConfPanel panel(Host.Profile p, Job job) {
		ConfPanel panel = new ConfPanel();
		Host.attach(panel, agent, p, job);
		return panel;
	}

	private Job install(String offeringId) {
		return new Job(Kind.INSTALL, new Unit(offeringId), profile, new Unit(NGA));
	}

	private Control[] show(ConfPanel panel) {
		panel.createControl(shell);
		return ((Composite) panel.getControl()).getChildren();
	}

	/** selects the radio button at the index as a user would */
	private static void click(Control[] c, int index) {
		// Starts at 1 to skip the label and selects only the chosen button, like a radio group.
		// setSelection alone sends no SWT Selection event, so the event is fired by hand.
		for (int i = 1; i < c.length; i++)
			((Button) c[i]).setSelection(i == index);
		c[index].notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * One character per button, e.g. "10000" when only the first button passes p.
	 */
	private static String buttons(Control[] c, Predicate<Button> p) {
		String s = "";
		for (int i = 1; i < c.length; i++)
			s += p.test((Button) c[i]) ? "1" : "0";
		return s;
	}

	private String stored() {
		String s = "";
		for (String key : KEYS)
			s += profile.getOfferingUserData(key, ID) + " ";
		return s.trim();
	}

	@Test
	public void controlsCarryTheMessagesAndHclLeavesOutTheRptsChoices() {
		ConfPanel panel = panel(profile, install(ID));
		Control[] c = show(panel);
		assertEquals("Select what to install with the agent:", ((Label) c[0]).getText());
		String[] names = { "RPT Agent - ", "RPTS Runtime - ", "RTVS License - ", "RPTS Agent Runtime - ", "RTVS Agent License - " };
		// Five buttons plus the label make six children.
		assertEquals(names.length + 1, c.length);
		for (int i = 1; i < c.length; i++)
			assertTrue(((Button) c[i]).getText(), ((Button) c[i]).getText().startsWith(names[i - 1]) && !((Button) c[i]).getText().contains("NLS"));
		assertEquals("10000", buttons(c, Button::getSelection));
		assertTrue(panel.performFinish(null).isOK());
		// Only checks that the console page runs without throwing.
		new DummyConsoleClass().perform();

		// With this vendor the test expects four children, a label and three buttons. Clicking
		// index 3, the third button, stores true only under user.rtvs_agent.swtag.
		Messages.VENDOR = "HCL";
		c = show(panel(profile, install(ID)));
		assertEquals(4, c.length);
		assertTrue(((Button) c[2]).getText().startsWith("RTVS License"));
		click(c, 3);
		assertEquals("false false false true", stored());
	}

	@Test
	public void initialDataFollowsTheCurrentBundle() {
		// The property is never cleared inside the loop, so the unset case has to come first. The
		// expected strings mean a set bundle preselects its button and leaves only that button and
		// the last one enabled.
		String[][] cases = { // bundle, selected, enabled, stored
			{ null, "10000", "11111", "false false false false" },
			{ "rpts", "01000", "01001", "true false false false" },
			{ "RTVS", "00100", "00101", "false true false false" } };
		for (String[] k : cases) {
			if (k[0] != null)
				System.setProperty("currentBundle", k[0]);
			ConfPanel panel = panel(profile, install(ID));
			Control[] c = show(panel);
			panel.setInitialData();
			assertEquals(k[0], k[1], buttons(c, Button::getSelection));
			assertEquals(k[0], k[2], buttons(c, Button::getEnabled));
			assertEquals(k[0], k[3], stored());
			assertTrue(panel.isPageComplete());
		}
	}

	@Test
	public void choosingStoresTheUserDataUnlessTheAgentRefuses() {
		// The only job names another offering. The test expects the agent's error for a null
		// offering, an incomplete page and nothing stored.
		ConfPanel refused = panel(profile, install("another.offering"));
		click(show(refused), 4);
		assertEquals(agent.validateOfferingUserData(null, null).getMessage(), refused.getErrorMessage());
		assertFalse(refused.isPageComplete());
		assertEquals("null null null null", stored());

		// Same profile as above, so its four keys are still unset until this click stores them.
		ConfPanel panel = panel(profile, install(ID));
		click(show(panel), 4);
		assertEquals("false false true false", stored());
		assertTrue(panel.isPageComplete());
		assertNull(panel.getErrorMessage());
	}

	@Test
	public void pageShowsOnlyWhenTheFeatureWillBeInstalled() {
		// none holds nothing, with holds ID with the NGA feature, and without holds ID with only
		// another feature.
		Host.Profile none = new Host.Profile(), with = new Host.Profile(), without = new Host.Profile();
		agent.install(with, new Unit(ID), new Unit(NGA));
		agent.install(without, new Unit(ID), new Unit("other.feature"));
		Object[][] cases = { // case, job, profile, offering, feature, shown
			{ "no job for the offering", Kind.INSTALL, none, "another.offering", NGA, false },
			{ "install with the feature", Kind.INSTALL, none, ID, NGA, true },
			{ "install without it", Kind.INSTALL, none, ID, "other.feature", false },
			{ "modify, feature installed", Kind.MODIFY, with, ID, NGA, false },
			{ "modify, feature new", Kind.MODIFY, without, ID, NGA, true },
			{ "update, offering not installed", Kind.UPDATE, none, ID, NGA, false },
			{ "update, installed with the feature", Kind.UPDATE, with, ID, NGA, false },
			{ "rollback, installed without it", Kind.ROLLBACK, without, ID, NGA, true } };
		for (Object[] k : cases) {
			Host.Profile p = (Host.Profile) k[2];
			ConfPanel panel = panel(p, new Job((Kind) k[1], new Unit((String) k[3]), p, new Unit((String) k[4])));
			// The panel is expected to show exactly when shouldSkip is false.
			assertEquals((String) k[0], k[5], !panel.shouldSkip());
		}
	}
}
