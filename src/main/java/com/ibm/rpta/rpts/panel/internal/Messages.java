/*
 * Exposes the panel's localized strings as static fields, which Eclipse NLS fills from the
 * messages bundle when the class first loads.
 */
package com.ibm.rpta.rpts.panel.internal;

import org.eclipse.osgi.util.NLS;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.rpta.rpts.panel.internal.messages"; //$NON-NLS-1$

	/**
	 * NLS sets each field from the bundle key of the same name, so renaming a field needs a
	 * matching key.
	 */
	public static String PANEL_NAME;
	public static String LABEL_DESCRIPTION;
	public static String RPTSA;
	public static String RPTS;
	public static String RTVS;
	public static String RPTSA_DESCRIPTION;
	public static String RPTS_DESCRIPTION;
	public static String RTVS_DESCRIPTION;
	public static String RPTS_Agent;
	public static String RTVS_Agent;
	public static String RPTS_Agent_DESCRIPTION;
	public static String RTVS_Agent_DESCRIPTION;
	public static String VENDOR;
	public static String AGENT_OFF_ID;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
