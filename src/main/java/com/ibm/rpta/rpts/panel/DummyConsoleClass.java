package com.ibm.rpta.rpts.panel;

import com.ibm.cic.agent.core.api.TextCustomPanel;
import com.ibm.rpta.rpts.panel.internal.Messages;

/**
 * Dummy console class to define perform() for Agent Panel definition 
 */
public class DummyConsoleClass extends TextCustomPanel 
{

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------
	
	/** cons */
	public DummyConsoleClass()
	{
		// The same panel name as ConfPanel. perform() records no user data, so the user.*.swtag
		// values are not set by this class.
		super(Messages.PANEL_NAME);                                              
	}

	// -----------------------------------------------------------------------
	// Methods from TextCustomPanel
	// -----------------------------------------------------------------------
	
	/**
	 * The dummy perform() does not do anything.
	 */
	public void perform() 
	{
		
	}

}
