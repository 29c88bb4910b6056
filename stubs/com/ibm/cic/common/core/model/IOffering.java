// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.common.core.model;

public interface IOffering {
	IIdentity getIdentity();
}
