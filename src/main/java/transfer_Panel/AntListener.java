/*
 * executeTask builds a fresh Ant Project on each call, registers this object as its listener, then
 * runs one target; of the callbacks, only target starts and logged messages print.
 */
package transfer_Panel;

import java.io.File;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * Runs targets of info/hibernate-ant/build.xml in this process and writes the build's messages to
 * System.out, wherever it points at the time.
 */
public class AntListener implements BuildListener {

	public void executeTask(String target)
	{
		File buildFile = new File("info/hibernate-ant/build.xml");
		Project project = new Project();
		// Set before configuring, so the build sees ant.file as the absolute path of its own file.
		project.setUserProperty("ant.file", buildFile.getAbsolutePath());
		project.addBuildListener(this);
		project.init();
		ProjectHelper.configureProject(project, buildFile);
		project.executeTarget(target);
	}

	public void buildStarted(BuildEvent event) {}

	public void buildFinished(BuildEvent event) {}

	public void targetStarted(BuildEvent event)
	{
		System.out.println(event.getTarget().getName() + ":");
	}

	public void targetFinished(BuildEvent event) {}

	public void taskStarted(BuildEvent event) {}

	public void taskFinished(BuildEvent event) {}

	public void messageLogged(BuildEvent event)
	{
		// Lower priority numbers are more urgent, so errors, warnings and info messages print
		// while verbose and debug ones are dropped.
		if(event.getPriority() <= Project.MSG_INFO)
		{
			System.out.println(event.getMessage());
		}
	}
}
