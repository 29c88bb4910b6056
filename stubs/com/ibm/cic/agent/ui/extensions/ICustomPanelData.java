// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.ui.extensions;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;

public interface ICustomPanelData {
	IProfile getProfile();
	/** the jobs of every profile */
	IAgentJob[] getAllJobs();
	/** the jobs of this profile */
	IAgentJob[] getProfileJobs();
}
