package com.ibm.rpta.rpts.panel;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IOffering;

/**
 * Utility methods.
 */
public class Util {
	/**
	 * This class holds only static methods and is never instantiated.
	 */
	private Util() {
		// no op.
	}
	/**
	 * Finds the offering in the jobs that have the given id.
	 * 
	 * @param jobs
	 * @param id
	 * @return Offering for the given id
	 */
	public static IOffering findOffering(IAgentJob[] jobs, String id) {
		for (IAgentJob job : jobs) {
			IOffering offering = job.getOffering();
			// Jobs without an offering are skipped. The first match wins, and null is returned
			// when none matches.
			if (offering != null && offering.getIdentity().getId().equals(id)) {
				return offering;
			}
		}
		return null;
	}
}
