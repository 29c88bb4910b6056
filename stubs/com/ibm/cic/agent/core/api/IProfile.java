// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.core.api;

public interface IProfile {
	void setOfferingUserData(String key, String value, String offeringId);
	String getOfferingUserData(String key, String offeringId);
}
