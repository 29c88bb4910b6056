// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgentJob {
	IOffering getOffering();
	IFeature[] getFeaturesArray();
	boolean isInstall();
	boolean isModify();
	boolean isUpdate();
	boolean isRollback();
	IProfile getAssociatedProfile();
}
