// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import java.util.Map;
import org.eclipse.core.runtime.IStatus;

public interface IAgent {
	IStatus validateOfferingUserData(IOffering offering, Map<String, String> data);
	IFeature[] getInstalledFeatures(IProfile profile, IOffering offering);
	/** null when the offering is not installed in the profile */
	IOffering findInstalledOffering(IProfile profile, IIdentity identity);
}
