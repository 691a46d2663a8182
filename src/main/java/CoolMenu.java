/*
 * Shows a Menu canvas when the MIDlet starts. The constructor stores the instance in a static
 * field so that Menu can call destroyApp when Exit is chosen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CoolMenu extends MIDlet {
    public Display display = Display.getDisplay(this);
	static Menu menu;
	static CoolMenu app;

    public void startApp() {
    	menu = new Menu();
    	display.setCurrent(menu);
    }
    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    	notifyDestroyed();
    }
    
    public CoolMenu() {
    	app = this;
    }
}
