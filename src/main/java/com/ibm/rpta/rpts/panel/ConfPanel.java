package com.ibm.rpta.rpts.panel;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.agent.ui.extensions.ICustomPanelData;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.rpta.rpts.panel.internal.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Panel for IBM Rational Performance Tester Agent Codebase /
 * Data
 */
public class ConfPanel extends CustomPanel 
{

	private static final String RPTS         = "rpts";
	private static final String RTVS         = "rtvs";

	private static final String USER_RPTS = "user.rpts.swtag"; //$NON-NLS-1$
	private static final String USER_RTVS = "user.rtvs.swtag"; //$NON-NLS-1$
	private static final String USER_RPTS_AGENT = "user.rpts_agent.swtag"; //$NON-NLS-1$
	private static final String USER_RTVS_AGENT = "user.rtvs_agent.swtag"; //$NON-NLS-1$

	private static final String MyOfferingId = Messages.AGENT_OFF_ID; //$NON-NLS-1$

	// the panel controls
	private Button rptsaButton;
	private Button rptsButton;
	private Button rtvsButton;
	private Button rptsAgentButton;
	private Button rtvsAgentButton;
	
	/**
	 * When true, rptsButton and rptsAgentButton are never created and stay null, so every use of
	 * them must first check this flag.
	 */
	private boolean	bHCL = false;
		
	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------

	/** cons */
	public ConfPanel()
	{
		// The panel name is shared with DummyConsoleClass, so both describe the same panel.
		super(Messages.PANEL_NAME);                                              
	}

	// -----------------------------------------------------------------------
	// Helper Methods
	// -----------------------------------------------------------------------
	/** get the agent */
	protected IAgent getAgent() 
	{
		IAdaptable adaptable = getInitializationData();
		return adaptable.getAdapter(IAgent.class);
	}

	/**
	 * Get the FormToolkit. The FormToolkit should only be used if not null.
	 */
	protected FormToolkit getFormToolkit() 
	{
		IAdaptable adaptable = getInitializationData();
		IAgentUI agentUI = adaptable.getAdapter(IAgentUI.class);
		return agentUI.getFormToolkit();
	}

	/**
	 * Create all controls in the custom panel 
	 * 
	 * @param parent
	 *            The parent composite
	 */
	private void createPanelControls(Composite parent, FormToolkit toolkit) 
	{
		// Check if we are producing an HCL image.
		bHCL = "HCL".equalsIgnoreCase(Messages.VENDOR); //$NON-NLS-1$
		
		// Create a label 
		Label label = toolkit.createLabel(parent, Messages.LABEL_DESCRIPTION);
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// A span of 2 fills both columns of the GridLayout set in createControl.
		data.horizontalSpan = 2;
		label.setLayoutData(data);
		
		// Add a control to install the RPTS Agent
		rptsaButton = toolkit.createButton(parent, Messages.RPTSA + " " + Messages.RPTSA_DESCRIPTION, SWT.RADIO);  //$NON-NLS-1$
		data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		data.horizontalSpan = 2;
		// The RPTS Agent choice is preselected so the radio group already has one choice before
		// the user clicks. SWT radio buttons sharing a parent are mutually exclusive.
		rptsaButton.setSelection(true);
		rptsaButton.setLayoutData(data);
		rptsaButton.addSelectionListener(new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				verifyComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) 
			{
				verifyComplete();
			}
		});
		
		if(!bHCL)
		{
			
			// Add a control to install the RPTS Runtime
			rptsButton = toolkit.createButton(parent, Messages.RPTS + " " + Messages.RPTS_DESCRIPTION, SWT.RADIO);  //$NON-NLS-1$
			data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
			data.horizontalSpan = 2;
			rptsButton.setLayoutData(data);
			rptsButton.addSelectionListener(new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) 
				{
					verifyComplete();
				}
	
				public void widgetDefaultSelected(SelectionEvent e) 
				{
					verifyComplete();
				}
			});
		}

		// Add a control to install the RTVS License
		rtvsButton = toolkit.createButton(parent, Messages.RTVS + " " + Messages.RTVS_DESCRIPTION, SWT.RADIO);  //$NON-NLS-1$
		data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		data.horizontalSpan = 2;
		rtvsButton.setLayoutData(data);
		rtvsButton.addSelectionListener(new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				verifyComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) 
			{
				verifyComplete();
			}
		});

		
		// Add a control to install the RPTS Agent Runtime
		if(!bHCL)
		{
			rptsAgentButton = toolkit.createButton(parent, Messages.RPTS_Agent + " " + Messages.RPTS_Agent_DESCRIPTION, SWT.RADIO);  //$NON-NLS-1$
			data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
			data.horizontalSpan = 2;
			rptsAgentButton.setLayoutData(data);
			rptsAgentButton.addSelectionListener(new SelectionListener() 
			{
				public void widgetSelected(SelectionEvent e) 
				{
					verifyComplete();
				}
	
				public void widgetDefaultSelected(SelectionEvent e) 
				{
					verifyComplete();
				}
			});
		}
		
		// Add a control to install the RTVS Agent License
		rtvsAgentButton = toolkit.createButton(parent, Messages.RTVS_Agent + " " + Messages.RTVS_Agent_DESCRIPTION, SWT.RADIO);  //$NON-NLS-1$
		data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		data.horizontalSpan = 2;
		rtvsAgentButton.setLayoutData(data);
		rtvsAgentButton.addSelectionListener(new SelectionListener() 
		{
			public void widgetSelected(SelectionEvent e) 
			{
				verifyComplete();
			}

			public void widgetDefaultSelected(SelectionEvent e) 
			{
				verifyComplete();
			}
		});
	
	}

	/**
	 * Initialize the panel with data from the profile
	 */
	public void setInitialData() 
	{
		// Retrieve the profile from the current CustomPanelData
		IProfile profile = getCustomPanelData().getProfile();
		
		// Without a profile, verifyComplete is not run and the page's completeness is left as it
		// was.
		if (profile != null)
		{
			// The bundle name comes from a JVM system property and is compared case-insensitively.
			// Any other value or a missing property keeps the default RPTS Agent choice.
			String theBundle = System.getProperty("currentBundle");	//$NON-NLS-1$
			if (theBundle != null)
			{
				
				if (theBundle.equalsIgnoreCase(RPTS))
				{
					// The RPTS bundle selects the runtime when it exists and locks out the other
					// choices. The RTVS Agent button stays enabled.
					rtvsButton.setEnabled(false);
					rptsaButton.setEnabled(false);
					rptsaButton.setSelection(false);
					if(!bHCL)
					{
						rptsButton.setSelection(true);
						rptsAgentButton.setEnabled(false);
					}
				}
				else if (theBundle.equalsIgnoreCase(RTVS))
				{
					// The RTVS bundle selects the RTVS license and locks the RPTS choices. The
					// RTVS Agent button stays enabled.
					rtvsButton.setSelection(true);
					rptsaButton.setEnabled(false);
					rptsaButton.setSelection(false);
					if(!bHCL)
					{
						rptsButton.setEnabled(false);
						rptsAgentButton.setEnabled(false);
					}
				}

			}

			// This runs once here so the defaults are validated and saved without waiting for a
			// click.
			verifyComplete();
		}
	}
	
	/**
	 * Verify completeness 
	 */
	private void verifyComplete() 
	{
		// Get the data from the panel into a simple Map object
		Map<String, String> data = new HashMap<String, String>();

		// Store the user selections
		String rpts;
		// Under HCL the RPTS runtime and RPTS agent buttons do not exist, so false is reported for
		// them instead of reading a null button.
		if (bHCL)
			rpts = Boolean.FALSE.toString();
		else
			rpts = Boolean.toString(rptsButton.getSelection());

		String rtvs = Boolean.toString(rtvsButton.getSelection());
		String rpts_agent;
		if (bHCL)
			rpts_agent = Boolean.FALSE.toString();
		else
			rpts_agent = Boolean.toString(rptsAgentButton.getSelection());
		
		String rtvs_agent = Boolean.toString(rtvsAgentButton.getSelection());
		
		data.put(USER_RPTS, rpts);
		data.put(USER_RTVS, rtvs);
		data.put(USER_RPTS_AGENT, rpts_agent);
		data.put(USER_RTVS_AGENT, rtvs_agent);
		
		// Validate the user data through the IAgent.validateOfferingUserData()
		ICustomPanelData cpData = getCustomPanelData();
		IAgentJob[] jobs = cpData.getAllJobs();
		IOffering offering = Util.findOffering(jobs, MyOfferingId); 
		// findOffering returns null when no job carries this offering id, and that null is passed
		// on to validation unchanged.
		IStatus status = getAgent().validateOfferingUserData(offering, data);

		// If the status is OK, then set the data
		if (status.isOK()) 
		{
			// Save the user data (selections) in the profile
			IProfile profile = cpData.getProfile();			
			// The profile is written only after validation succeeds, so a rejected combination
			// never reaches it. These keys match the ones in the validated map.
			profile.setOfferingUserData(USER_RPTS, rpts, MyOfferingId);
			profile.setOfferingUserData(USER_RTVS, rtvs, MyOfferingId);	
			profile.setOfferingUserData(USER_RPTS_AGENT, rpts_agent, MyOfferingId);
			profile.setOfferingUserData(USER_RTVS_AGENT, rtvs_agent, MyOfferingId);

			
			// Clear any error messages
			setErrorMessage(null);

			// Set the page complete to TRUE
			setPageComplete(true);
		}
		else
		{
			// Set the error message to the one from validateOfferingUserData()
			setErrorMessage(status.getMessage());

			// Indicate error by setting page to incomplete
			setPageComplete(false);
		}
	}

	// -----------------------------------------------------------------------
	// Methods implementing ICustomPanel
	// -----------------------------------------------------------------------

	/**
	 * Custom panels don't need to perform backups, an empty OK status is
	 * returned.
	 */
	public IStatus performFinish(IProgressMonitor monitor) 
	{
		// Selections are already saved to the profile on each change in verifyComplete, so nothing
		// is left to do here.
		return Status.OK_STATUS;         
	}

	/**
	 * Allows the panel to determine whether to skip to the next page, based
	 * on user selections on prior panels.
	 */
	public boolean shouldSkip() 
	{
		// return true if the panel should be skipped
		if (featureWillBeInstalled(MyOfferingId, "com.ibm.rptagent.nga"))
			return false;
		else
			return true;
	}

	/**
	 * Create the controls of the panel. 
	 * 
	 * @param parent the parent container.
	 */
	public void createControl(Composite parent) 
	{
		// Get the forms toolkit
		FormToolkit toolkit = getFormToolkit();

		// Create a parent compsite
		Composite control = toolkit.createComposite(parent);
		// Two columns, matching the horizontalSpan of 2 given to every control.
		control.setLayout(new GridLayout(2, false));
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		createPanelControls(control, toolkit);

		// Set the control
		setControl(control);
	}


	/**
	 * Returns true if a feature will be installed.
	 * 
	 * @param offeringId
	 * @param featureId
	 * @return whether feature will be installed.
	 */
	public boolean featureWillBeInstalled(String offeringId, String featureId) 
	{
		IAgent agent = getAgent();
		ICustomPanelData cpData = getCustomPanelData();

		// These are the profile's jobs, while verifyComplete looks the offering up in
		// getAllJobs().
		IAgentJob[] jobs = cpData.getProfileJobs(); // all jobs that will be run 
		for (IAgentJob job : jobs) 
		{
			// Only the first job for the offering decides the result. Later jobs for the same id
			// are never examined.
			if (job.getOffering().getIdentity().getId().equals(offeringId)) 
			{
				// featureIsSelected will be true if it will be selected
				boolean featureIsSelected = false;
				IFeature[] features = job.getFeaturesArray();
				for (IFeature feature : features) 
				{
					if (featureId.equals(feature.getIdentity().getId())) 
					{
						featureIsSelected = true;
					}
				}

				// return false if not selected in a install or modify job.
				// return true if selected in any other job -- update, rollback.
				// (cannot/should not be uninstall since the offering is in the job)
				if (job.isInstall()) // install job, return selection
					return featureIsSelected;
				
				if (featureIsSelected == false) // not selected, cannot be installed
					return false;
		
				// feature is selected -- is this for purposes of doing
				// nothing (i,e. -- before the next install update or rollback?

				IProfile profile = job.getAssociatedProfile();
				IOffering offering = job.getOffering();

				// For a modify job, a selected feature that is already installed is not newly
				// installed, so the result is false.
				if (job.isModify()) 
				{
					// compare the features in the registry with the requested offering
					// if the feature is in the registry, then we will just be updating
					IFeature[] installedFeatures = agent.getInstalledFeatures(profile, offering);
					for (int i = 0; i < installedFeatures.length ; i++) 
					{
						if (featureId.equals(installedFeatures[i].getIdentity().getId())) 
						{
							return false;
						}
					}

				}

				if(job.isUpdate() || job.isRollback()) 
				{     

					IOffering installedOffering = agent.findInstalledOffering(profile, offering.getIdentity());
					// If there is no installed offering to compare against, an update or rollback
					// is treated as not installing the feature.
					if(installedOffering == null) 
					{
						return false;
					} 
					else 
					{
						IFeature[] installedFeatures = agent.getInstalledFeatures(profile, installedOffering);
						for (int i=0; i<installedFeatures.length; i++) 
						{
							if (featureId.equals(installedFeatures[i].getIdentity().getId())) 
							{
								return false;
							}
						}

						return true;

					}

				}
				
				// This is reached by a modify job whose feature is not yet installed, or by any
				// other non-install job kind with the feature selected.
				return true;
			}
		}
				
		// No job for this offering means nothing is installed, which makes shouldSkip return true.
		return false;
	}		
}
