// Stand-in for IBM Installation Manager (the host that loads the panel): a plain in-memory agent,
// profile, jobs, offerings and UI, the data that the host hands a custom panel.
package host;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.agent.ui.extensions.CustomPanel;
import com.ibm.cic.agent.ui.extensions.ICustomPanelData;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class Host {
	/** Hands the panel its initialization data (the agent and the UI) and its panel data. */
	public static void attach(CustomPanel panel, Agent agent, IProfile profile, IAgentJob... jobs) {
		panel.setInitializationData(new UI(agent));
		panel.setCustomPanelData(new PanelData(profile, jobs));
	}

	/** An offering or a feature, known by its id. */
	public static class Unit implements IOffering, IFeature, IIdentity {
		private final String id;

		public Unit(String id) { this.id = id; }
		public IIdentity getIdentity() { return this; }
		public String getId() { return id; }
	}

	/** Keeps, per profile, the installed offerings and their installed features. */
	public static class Agent implements IAgent {
		private record Installed(IOffering offering, IFeature[] features) {}

		private final Map<IProfile, Map<String, Installed>> installed = new HashMap<>();

		public void install(IProfile profile, IOffering offering, IFeature... features) {
			installed.computeIfAbsent(profile, p -> new HashMap<>()).put(offering.getIdentity().getId(), new Installed(offering, features));
		}

		private Installed find(IProfile profile, IIdentity identity) {
			return installed.getOrDefault(profile, Map.of()).get(identity.getId());
		}

		public IOffering findInstalledOffering(IProfile profile, IIdentity identity) {
			Installed found = find(profile, identity);
			return found == null ? null : found.offering();
		}

		public IFeature[] getInstalledFeatures(IProfile profile, IOffering offering) {
			Installed found = find(profile, offering.getIdentity());
			return found == null ? new IFeature[0] : found.features();
		}

		public IStatus validateOfferingUserData(IOffering offering, Map<String, String> data) {
			if (offering == null)
				return new Status(IStatus.ERROR, "host", "The offering is not among the jobs to run.");
			return Status.OK_STATUS;
		}
	}

	public enum Kind { INSTALL, MODIFY, UPDATE, ROLLBACK }

	public static class Job implements IAgentJob {
		private final Kind kind;
		private final IOffering offering;
		private final IProfile profile;
		private final IFeature[] features;

		public Job(Kind kind, IOffering offering, IProfile profile, IFeature... features) {
			this.kind = kind;
			this.offering = offering;
			this.profile = profile;
			this.features = features;
		}

		public IOffering getOffering() { return offering; }
		public IFeature[] getFeaturesArray() { return features; }
		public boolean isInstall() { return kind == Kind.INSTALL; }
		public boolean isModify() { return kind == Kind.MODIFY; }
		public boolean isUpdate() { return kind == Kind.UPDATE; }
		public boolean isRollback() { return kind == Kind.ROLLBACK; }
		public IProfile getAssociatedProfile() { return profile; }
	}

	/** Stores offering user data per offering. */
	public static class Profile implements IProfile {
		private final Map<String, Map<String, String>> userData = new HashMap<>();

		public void setOfferingUserData(String key, String value, String offeringId) {
			userData.computeIfAbsent(offeringId, o -> new HashMap<>()).put(key, value);
		}

		public String getOfferingUserData(String key, String offeringId) {
			return userData.getOrDefault(offeringId, Map.of()).get(key);
		}
	}

	static class PanelData implements ICustomPanelData {
		private final IProfile profile;
		private final IAgentJob[] jobs;

		PanelData(IProfile profile, IAgentJob[] jobs) {
			this.profile = profile;
			this.jobs = jobs;
		}

		public IProfile getProfile() { return profile; }
		public IAgentJob[] getAllJobs() { return jobs; }
		public IAgentJob[] getProfileJobs() {
			return Arrays.stream(jobs).filter(j -> j.getAssociatedProfile() == profile).toArray(IAgentJob[]::new);
		}
	}

	/** Adapts to the agent and to the UI, whose FormToolkit is on the current display. */
	static class UI implements IAdaptable, IAgentUI {
		private final IAgent agent;
		private FormToolkit toolkit;

		UI(IAgent agent) { this.agent = agent; }

		public <T> T getAdapter(Class<T> type) {
			return type.isInstance(agent) ? type.cast(agent) : type.isInstance(this) ? type.cast(this) : null;
		}

		public FormToolkit getFormToolkit() {
			if (toolkit == null)
				toolkit = new FormToolkit(Display.getCurrent());
			return toolkit;
		}
	}
}
