// Stand-in for IBM Installation Manager (the host that loads the panel): only the members the panel calls.
package com.ibm.cic.agent.ui.api;

import org.eclipse.ui.forms.widgets.FormToolkit;

public interface IAgentUI {
	FormToolkit getFormToolkit();
}
