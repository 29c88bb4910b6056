// Stand-in for IBM Installation Manager's part (the start): loads the panel as the host does.
package host;

import com.ibm.rpta.rpts.panel.ConfPanel;
import com.ibm.rpta.rpts.panel.DummyConsoleClass;
import com.ibm.rpta.rpts.panel.internal.Messages;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class Example {
	public static void main(String[] args) {
		if (args.length > 0 && args[0].equals("console")) {
			DummyConsoleClass console = new DummyConsoleClass();
			console.perform();
			System.out.println("Console panel performed: " + console.getName());
			return;
		}
		String id = Messages.AGENT_OFF_ID;
		Host.Agent agent = new Host.Agent();
		Host.Profile profile = new Host.Profile();
		ConfPanel panel = new ConfPanel();
		Host.attach(panel, agent, profile,
				new Host.Job(Host.Kind.INSTALL, new Host.Unit(id), profile, new Host.Unit("com.ibm.rptagent.nga")));
		if (panel.shouldSkip()) {
			System.out.println("The panel is skipped.");
			return;
		}
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText(panel.getName());
		shell.setLayout(new FillLayout());
		panel.createControl(shell);
		panel.setInitialData();
		shell.pack();
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		System.out.println("performFinish: " + panel.performFinish(null));
		for (String key : new String[] { "user.rpts.swtag", "user.rtvs.swtag", "user.rpts_agent.swtag", "user.rtvs_agent.swtag" })
			System.out.println(key + " = " + profile.getOfferingUserData(key, id));
		System.out.println("page complete: " + panel.isPageComplete() + ", error: " + panel.getErrorMessage());
		display.dispose();
	}
}
