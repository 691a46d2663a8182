/*
 * Draws a full-screen, four-item menu over a random coloured background with random circles, a
 * translucent panel and a highlight bar. The field selectedY holds the bar's top edge. The key
 * handlers move it in 24-pixel rows between height/2-50 and height/2+22, and paint works out which
 * item is highlighted from it.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu extends Canvas {

	int index;
	int width;
	int height;
	int textY;
	int selectedY;
    int[] panel;
    int[] highlightBar;
    String label;

	Font normalFont;
	Font selectedFont;
	Random random;
	
	
    protected void paint(Graphics g) {
        g.setColor(random.nextInt(255), random.nextInt(255), random.nextInt(255));
        g.fillRect(0, 0, width, height);

        // The number of circles grows with screen area: a 240x320 screen gives 76800/1280+20 = 80
        // circles.
        for (int i = 0; i < width * height / 1280 + 20; i++) {
            g.setColor(random.nextInt(255), random.nextInt(255), random.nextInt(255));
            g.fillArc(random.nextInt(width), random.nextInt(height), 20, 20, 1, 360);
        }

        // The scanlength width/2 matches the buffer's row length, and the final true makes the
        // alpha channel apply.
        g.drawRGB(panel, 0, width / 2, width / 2 - width / 4, height / 2 - height / 4, width / 2, height / 2, true);
        g.drawRGB(highlightBar, 0, width / 2, width / 2 - width / 4, selectedY, width / 2, 24, true);

        textY = height / 2 - 48;
        // With height 320, a bar at 110 gives (110-160+50)/24+1 = 1, and a bar at 182 gives 4.
        for (int i = 1; i <= 4; i++) {
        	switch (i) { 
	            case 1: label = "Start"; break;
	            case 2: label = "Options"; break;
	            case 3: label = "Help"; break; 
	            case 4: label = "Exit"; break;
           }
            g.setFont(normalFont);
            g.setColor(255,0,0);
            // the item under the highlight bar is drawn bold and blue
            if (i == (selectedY - height / 2 + 50) / 24 + 1) {
            	g.setFont(selectedFont);
            	g.setColor(0,0,255);
            }
            g.drawString(label, width / 2, textY, Graphics.HCENTER|Graphics.TOP);
            textY += 24;
        }
    }

    protected void keyPressed(int keyCode) {
    	switch (keyCode) { 
    	// Number keys call back in with the codes -1 to -4, so each pair shares one handler.
    	case KEY_NUM2: keyPressed(-1); break;
        case -1: selectedY -= 24;
        // Moving up from the first row wraps to the fourth.
        if (selectedY < height / 2 - 50) selectedY = height / 2 + 22;
        repaint(); break;
        case KEY_NUM8: keyPressed(-2); break;
        case -2: selectedY += 24;
        if (selectedY > height / 2 + 22) selectedY = height / 2 - 50;
        repaint(); break;
        case KEY_NUM4: keyPressed(-3); break;
        case -3:
        	selectedY = height / 2 - 50; repaint();
        	break;
        case KEY_NUM6: keyPressed(-4); break;
        case -4:
        	selectedY = height / 2 + 22; repaint();
        break;
        // Select only exits when the bar is on the fourth row; it does nothing on the other rows.
        case -5: if (selectedY == height / 2 + 22) CoolMenu.app.destroyApp(true); break;
        }
    }

     // only up/down keys auto-repeat; left/right jumps do not
     protected void keyRepeated(int keyCode) {
    	 if (keyCode!=-3&&keyCode!=-4&&keyCode!=KEY_NUM4&&keyCode!=KEY_NUM6) keyPressed (keyCode);
    	}
     
     protected Menu() {
     setFullScreenMode(true); 
     // The bar starts on the first row.
     width = getWidth(); height = getHeight(); selectedY = height / 2 - 50;
     normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM); selectedFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
     random = new Random();
     // The expression evaluates left to right: 240x320 gives 120*320/2 = 19200, which is 120 by
     // 160 pixels.
     panel = new int[width / 2 * height / 2];
     highlightBar = new int[width / 2 * 24];
     // semi-transparent black panel and semi-transparent white highlight bar
     for (index = 0; index < panel.length; index++) panel[index] = 0x7f000000;
     for (index = 0; index < highlightBar.length; index++) highlightBar[index] = 0x7fffffff;
     }
}
