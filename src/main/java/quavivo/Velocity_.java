/*
 * The constructor does it all: a new engine, a context holding only "date", the current Date, and
 * one merge into a string before printing.
 */
package quavivo;

import java.io.StringWriter;
import java.util.Date;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Renders a Velocity template, a path relative to the working directory, to System.out.
 */
public class Velocity_ {

	public Velocity_(String template)
	{
		VelocityEngine engine = new VelocityEngine();
		// Makes the file loader resolve template names against the working directory.
		engine.setProperty("resource.loader.file.path", ".");
		engine.init();
		Template t = engine.getTemplate(template);
		VelocityContext context = new VelocityContext();
		context.put("date", new Date());
		StringWriter writer = new StringWriter();
		t.merge(context, writer);
		System.out.println(writer);
	}
}
