// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.core.api;

/** A page of the host's console mode. */
public abstract class TextCustomPanel {
	private final String name;

	protected TextCustomPanel(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public abstract void perform();
}
