/*
 * Stand-in for the browser that hosts an applet: makes the applet, hands it the name=value
 * parameters through an AppletStub, and calls init() and start().
 *
 * java -cp target/classes stubs/AppletViewer.java <applet class> name=value ...
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub
{
	private final Map<String, String> parameters = new HashMap<>();

	public static void main(String[] args) throws Exception
	{
		AppletViewer viewer = new AppletViewer();
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			viewer.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(viewer);
		applet.init();
		applet.start();
	}

	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	public boolean isActive()
	{
		return true;
	}

	public URL getDocumentBase()
	{
		return null;
	}

	public URL getCodeBase()
	{
		return null;
	}

	public AppletContext getAppletContext()
	{
		return null;
	}

	public void appletResize(int width, int height)
	{
	}
}
