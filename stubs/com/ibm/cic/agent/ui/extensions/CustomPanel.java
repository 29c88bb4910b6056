// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.ui.extensions;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A wizard page of the host; the host hands in its data and reads back its state. */
public abstract class CustomPanel {
	private final String name;
	private IAdaptable initializationData;
	private ICustomPanelData customPanelData;
	private String errorMessage;
	private boolean pageComplete = true; // a page is complete until it says otherwise
	private Control control;

	protected CustomPanel(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public IAdaptable getInitializationData() { return initializationData; }
	public void setInitializationData(IAdaptable data) { initializationData = data; }
	public ICustomPanelData getCustomPanelData() { return customPanelData; }
	public void setCustomPanelData(ICustomPanelData data) { customPanelData = data; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String message) { errorMessage = message; }
	public boolean isPageComplete() { return pageComplete; }
	public void setPageComplete(boolean complete) { pageComplete = complete; }
	public Control getControl() { return control; }
	public void setControl(Control control) { this.control = control; }

	public abstract void createControl(Composite parent);
	public abstract void setInitialData();
	public abstract boolean shouldSkip();
	public abstract IStatus performFinish(IProgressMonitor monitor);
}
