/*
 * Draws a 175-by-175-pixel minimap of the shared Map into an off-screen image and lets the mouse
 * move both the minimap window and the main ShowMap view. For maps at least 175 fields wide each
 * field is one pixel, and posX0/posY0 pick which 175-field square is visible. Smaller maps are
 * scaled up by sizeTimes and centred by start, and they never scroll. paint colors only the fields
 * the ClientGame reports as viewed, choosing each color through setColor, and outlines the main
 * view's 20-field area in yellow. Clicks and right-button drags change posX0/posY0 or ShowMap's
 * origin, and the next buffer redraw shows the change.
 */
package pp2010.gruppe19.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pp2010.gruppe19.client.logic.ClientGame;
import pp2010.gruppe19.shared.misc.Constants;
import pp2010.gruppe19.shared.misc.Field;
import pp2010.gruppe19.shared.misc.GameObject;
import pp2010.gruppe19.shared.misc.Map;

public class ShowMinimap extends JPanel implements MouseListener, MouseMotionListener{

	private Map map;
	/**
	 * Grid taken from the map and indexed [x][y]; setColor reads one Field per drawn cell.
	 */
	private Field fields[][];
	private ShowMap showMap;
	private ClientGame myClient;
	private int width;
	private int height;
	/**
	 * Pixels per field edge for small maps; it stays 0 when the map is wide enough for one pixel
	 * per field.
	 */
	private int sizeTimes;
	/**
	 * Starts as the map's edge length and is doubled in the constructor until it reaches 175;
	 * afterwards it only feeds the computation of start.
	 */
	private int size;
	/**
	 * True when the map has at least 175 fields per side, which selects one pixel per field and a
	 * scrollable window.
	 */
	private boolean bigger;
	/**
	 * Pixel offset that centres a scaled-up small map in the 175-pixel panel; it is 0 in one-pixel
	 * mode.
	 */
	private int start;
	
	/**
	 * Field coordinates of the minimap's top-left corner in one-pixel mode; the mouse handlers
	 * keep them between 0 and length-175.
	 */
	private int posX0;
	private int posY0;
	
	/**
	 * Last mouse position seen while right-dragging; each new drag event is compared with it to
	 * pick the scroll direction.
	 */
	private int mouseCurrX;
	private int mouseCurrY;
	/**
	 * Time of the last buffer redraw; paint redraws the buffer only after more than 500 ms have
	 * passed.
	 */
	private long lastShown;

	private Cursor sword;
	private Cursor moveCursor = new Cursor(Cursor.MOVE_CURSOR);
	
	/**
	 * Holds the last rendered minimap, so paint can copy it between redraws.
	 */
	private BufferedImage buffer;
	
	private Color white;
	private Color greenwhite;
	private Color green;
	private Color darkgreen;
	private Color darkestgreen;		// color of wood-fields
	private Color blue;
	private Color gray;
	private Color darkgray;
	private Color black;
	private Color yellow;
	private Color red;
	private Color orange;
	private Color lightbrown;
	
	public ShowMinimap(Map map, ShowMap showMap, ClientGame myClient) {
		addMouseListener(this);
		addMouseMotionListener (this);
		
		this.map = map;
		this.myClient = myClient;
		this.fields = map.getFields();
		size= map.getFields().length; // Map is a square
		
		posX0 = 0;
		posY0 = 0;
		width = 175;
		height = 175;
		
		lastShown = System.currentTimeMillis();
		buffer = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
		
		// A hotspot at (0,0) makes the top-left corner of the cursor image the click point.
		sword = getToolkit().createCustomCursor(new ImageIcon("images/cursor.gif").getImage(), new Point(0,0), "Cursor");
		setCursor(sword);
		
		this.showMap = showMap;
		
		System.out.println("size"+size);
		
		// Example: a 50-field edge doubles to 100 and then to 200, so sizeTimes is 2 and each
		// field becomes a 2-by-2 block.
		if (size/175 < 1) {
			bigger = false;
			sizeTimes = 0;

			while (size/175 < 1) {
				size *= 2;
				sizeTimes ++;
			}
			
		} else {
			bigger = true;
		}
		
		if (bigger) {
			start = 0;
		} else {
			// Continuing the example, start = (175 - 200/2)/2 = 37, which centres the
			// 100-pixel-wide map in the panel.
			start = (175-(size/2))/2;
		}
		
		// Colors for the different resource-fields (that is: NOT the sand)
		// used to design the map with more detail
		
		white = Color.WHITE;
		greenwhite = new Color (185,255,170);
		green = new Color(100,255,0);
		darkgreen = new Color(40,175,0);
		darkestgreen = new Color(25,120,0);		// color of wood-fields
		blue = new Color (0,150,235);
		gray = new Color(140,140,140);
		darkgray = new Color(70,70,70);
		black = Color.BLACK;
		yellow = new Color(255,215,0);
		orange = new Color(255,125,0);
		red = Color.RED;
		lightbrown = new Color(255,220,136);
	}

	/* test if mouse is over the minimap */
	public boolean isMouseOver(int mousePosX, int mousePosY) {
		// Both bounds are inclusive, so a position of exactly 175 still counts as over the
		// minimap.
		if(mousePosX >= 0 && mousePosY >= 0
				&& mousePosX <= width && mousePosY <= height) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * setColor of the minimap according to the fields
	 * 
	 * @param g
	 * @param field
	 * @param i
	 * @param j
	 * @param bigger
	 */
	public void setColor(Graphics g, Field field, int i, int j, boolean bigger) {
		// found wood (Wald)
		if(field.getResources()[0] == Constants.WOOD) {
			// The checks run in priority order: the first resource slot wins over any unit or
			// building on the field, and that wins over the floor type, so each field gets one
			// color.
			g.setColor(darkestgreen);
			if(bigger) {
				// One-pixel mode places the field relative to the minimap origin; scaled mode
				// draws a sizeTimes-wide block offset by start.
				g.fillRect(i-posX0, j-posY0, 1, 1);
			} else {
				g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
			}
		} else {
			// found iron ore (Eisenerz)
			if(field.getResources()[0] == Constants.ORE) {
				g.setColor(darkgray);
				if(bigger) {
					g.fillRect(i-posX0, j-posY0, 1, 1);
				} else {
					g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
				}
			} else {
				// found coal (Kohle)
				if(field.getResources()[0] == Constants.STONE) {
					g.setColor(gray);
					if(bigger) {
						g.fillRect(i-posX0, j-posY0, 1, 1);
					} else {
						g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
					}
				} else {
					// found gold (Gold)
					if(field.getResources()[0] == Constants.FOOD) {
						g.setColor(yellow);
						if(bigger) {
							g.fillRect(i-posX0, j-posY0, 1, 1);
						} else {
							g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
						}
					} else {
						// found an object:
						if (field.getObjct() instanceof GameObject) {
							//set the player-color of the object
							int z = field.getObjct().getPlayerId();
							// set players color to minimap to understand who is where
							g.setColor(Constants.colors[z]);
							// Objects get a 3-by-3 square centred on their field, so units stay
							// visible at one pixel per field.
							if(bigger) {
								g.fillRect(i-posX0-1, j-posY0-1, 3, 3);
							} else {
								g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
							}
						// neither a resource nor an object -> set color according to the field-type
						} else {
							// found light sand
							if(field.getFloor() == Constants.GRASS) {
								g.setColor(green);
							// found green sand
							} else {
								if(field.getFloor() == Constants.DIRTYGRASS) {
									g.setColor(darkgreen);
								// found white stone-floor
								} else {
									if(field.getFloor() == Constants.ICE) {
										g.setColor(white);
									// found different floors
									} else {
										if (field.getFloor() == Constants.SEA || field.getFloor() == Constants.RIVER) {
											g.setColor(blue);
										// found mountain
										} else {
											if(field.getFloor() == Constants.MOUNTAIN) {
												g.setColor(black);
											// found granite
											} else {
												if(field.getFloor() == Constants.SAND) {
													g.setColor(lightbrown);
												// found orange stones
												} else {
													if(field.getFloor() == Constants.LAVA) {
														g.setColor(orange);
													}
												}
											}
										}
									}
								}
							}
							if(bigger) {
								g.fillRect(i-posX0, j-posY0, 1, 1);
							} else {
								g.fillRect(start+sizeTimes*i, start+sizeTimes*j, sizeTimes, sizeTimes);
							}
						}
					}
				}
			}
		}
	}
	
	public void paint(Graphics g) { 
		// The panel is filled black before the buffer is drawn, so unviewed fields stay black.
		g.setClip(0,0,175,175);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 175, 175);

		Graphics bufferGraphics = buffer.getGraphics();
		// The buffer is redrawn at most once every 500 ms. Calls in between, including repaints
		// from dragging, only copy the previous image, so a scroll appears at the next redraw
		// after the interval.
		if((System.currentTimeMillis()-lastShown) > 500) {
			bufferGraphics.setColor(Color.BLACK);
			bufferGraphics.fillRect(0, 0, 200, 200);
			lastShown = System.currentTimeMillis();
			// FieldsAround or Fields of the computer
			if (bigger) {
				for(int i = posX0; i < posX0+width; i++) {
					for(int j = posY0; j < (posY0+height); j++) {
						// Only fields the client has seen are colored; all others keep the black
						// fill.
						if(myClient.getViewed(i,j)) {
							if(i > map.getFields().length) {
								i = map.getFields().length;
							}
							if (j > map.getFields().length) {
								j = map.getFields().length;
							}
							setColor(bufferGraphics, fields[i][j], i, j, true);
						}
						bufferGraphics.setColor(yellow);
						// The yellow frame marks the main view's 20-by-20-field area, placed
						// relative to the minimap origin.
						bufferGraphics.drawRect(showMap.getPosX0()-(posX0), 
								showMap.getPosY0()-(posY0), 20, 20);
					}
				}
				
			} else {
				for(int i = posX0; i < (map.getFields().length); i++) {
					for(int j = posY0; j < (map.getFields().length); j++) {
						if(myClient.getViewed(i,j)) {
							setColor(bufferGraphics, fields[i][j], i, j, false);
						}
					}
				}
				bufferGraphics.setColor(yellow);
				// In scaled mode the same frame is multiplied by sizeTimes and offset by start.
				bufferGraphics.drawRect(start+(sizeTimes*showMap.getPosX0()), 
						start+(sizeTimes*showMap.getPosY0()), sizeTimes*20, sizeTimes*20);
			}			
		}
		g.drawImage(buffer, 0, 0, null);
	}

	/* Mouse-Control */
	@Override
	public void mouseClicked(MouseEvent mE) {
		if(bigger) {
			if(SwingUtilities.isLeftMouseButton(mE)) {
				// Subtracting 10 centres the main view's 20-field window on the clicked field; for
				// example, a click at x=100 with posX0=50 sets its origin to 140.
				showMap.setPosX0(mE.getX()+posX0-10);
				showMap.setPosY0(mE.getY()+posY0-10);
				// Near the far edges the minimap origin is pinned to length-175, the limit of
				// mouseDragged; near the near edges it is clamped to 0.
				if(mE.getX()+posX0+90 < map.getFields().length-1) {
					if(mE.getY()+posY0+90 < map.getFields().length-1) {
						// The minimap recentres by putting its origin 86 fields before the clicked
						// field, about half the 175-field window. With the numbers above, posX0
						// becomes 64 when the map has at least 242 fields.
						if((mE.getX()+posX0-86) > 0) {
							posX0 = mE.getX() + posX0-86;
						} else {
							posX0 = 0;
						}
						if((mE.getY()+posY0-86) > 0) {
							posY0 = mE.getY() + posY0-86;
						} else {
							posY0 = 0;
						}
					} else {
						if(mE.getY()+posY0+90 >= map.getFields().length-1) {
							if((mE.getX()+posX0-86) > 0) {
								posX0 = mE.getX() + posX0-86;
							} else {
								posX0 = 0;
							}
							posY0 = map.getFields().length-175;
						}
					}
				} else {
					if(mE.getX()+posX0+90 >= map.getFields().length-1) {
						if(mE.getY()+posY0+90 < map.getFields().length-1) {
							if((mE.getY()+posY0-86) > 0) {
								posY0 = mE.getY() + posY0-86;
							} else {
								posY0 = 0;
							}
							posX0 = map.getFields().length-175;
						} else {
							if(mE.getY()+posY0+90 >= map.getFields().length-1) {
								posX0 = map.getFields().length-175;
								posY0 = map.getFields().length-175;
							}
						}
					}
				}
			} else {
				// Other buttons only move the main view and leave the minimap window where it is.
				showMap.setPosX0(mE.getX()+posX0-10);
				showMap.setPosY0(mE.getY()+posY0-10);		
			}
		} else {
			// The pixel is turned back into a field by removing start and dividing by sizeTimes.
			// With start 37 and sizeTimes 2, x=87 gives field 25; on a 50-field map 25+10 stays in
			// bounds, so the view origin becomes 14. Near the far edge the origin is pinned to
			// length-11.
			if((((mE.getX()-start)/sizeTimes)+10) > map.getFields().length-1) {
				if(((mE.getY()-start)/sizeTimes)+10 > map.getFields().length-1) {
					showMap.setPosX0(map.getFields().length-11);
					showMap.setPosY0(map.getFields().length-11);	
				} else {
					showMap.setPosX0(map.getFields().length-11);
					showMap.setPosY0((((mE.getY()-start)/sizeTimes)-11));
				}
			} else {
				if(((mE.getY()-start)/sizeTimes)+10 > map.getFields().length-1) {
					showMap.setPosX0(((mE.getX()-start)/sizeTimes)-11);
					showMap.setPosY0(map.getFields().length-11);
				} else {
					showMap.setPosX0(((mE.getX()-start)/sizeTimes)-11);
					showMap.setPosY0((((mE.getY()-start)/sizeTimes)-11));
				}
			}
		}
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}	

	@Override
	public void mousePressed(MouseEvent mE) {
		// Only the right button drags: pressing it stores the start point and switches to the move
		// cursor until release.
		if(SwingUtilities.isRightMouseButton(mE)) {
			setCursor(moveCursor);
			mouseCurrX = mE.getX();
			mouseCurrY = mE.getY();
		}
	}

	@Override
	public void mouseReleased(MouseEvent mE) {
		if(SwingUtilities.isRightMouseButton(mE)) {
			setCursor(sword);
		}
	}

	@Override
	public void mouseDragged(MouseEvent mE) {
		if(SwingUtilities.isRightMouseButton(mE)) {
			// Each drag event moves the origin by at most one field per axis, in the direction the
			// mouse moved, and never below 0 or above length-175, whatever distance the mouse
			// travelled.
			if(mouseCurrX < mE.getX()) {
				if(mouseCurrY < mE.getY()) {
					if(posX0 < map.getFields().length-175) {
						posX0 ++;
					}
					if(posY0 < map.getFields().length-175) {
						posY0 ++;
					}
				} else {
					if(mouseCurrY > mE.getY()) {
						if(posX0 < map.getFields().length-175) {
							posX0 ++;
						}
						if(posY0 > 0) {
							posY0 --;
						}
					} else {
						if(posX0 < map.getFields().length-175) {
							posX0 ++;
						}
					}
				}
			} else {
				if(mouseCurrX > mE.getX()) {
					if(mouseCurrY < mE.getY()) {
						if(posX0 > 0) {
							posX0 --;
						}
						if(posY0 < map.getFields().length-175) {
							posY0 ++;
						}
					} else {
						if(mouseCurrY > mE.getY()) {
							if(posX0 > 0) {
								posX0 --;
							}
							if(posY0 > 0) {
								posY0 --;
							}
						} else {
							if(posX0 > 0) {
								posX0 --;
							}
						}
					}
				} else {
					if(mouseCurrY < mE.getY()) {
						if(mouseCurrX < mE.getX()) {
							if(posY0 < map.getFields().length-175) {
								posY0 ++;
							}
							if(posX0 < map.getFields().length-175) {
								posX0 ++;
							}
						} else {
							if(mouseCurrX > mE.getX()) {
								if(posY0 < map.getFields().length-175) {
									posY0 ++;
								}
								if(posX0 > 0) {
									posX0 --;
								}
							} else {
								if(posY0 < map.getFields().length-175) {
									posY0 ++;
								}
							}
						}
					} else {
						if(mouseCurrY > mE.getY()) {
							if(mouseCurrX < mE.getX()) {
								if(posY0 > 0) {
									posY0 --;
								}
								if(posX0 < map.getFields().length-175) {
									posX0 ++;
								}
							} else {
								if(mouseCurrX > mE.getX()) {
									if(posY0 > 0) {
										posY0 --;
									}
									if(posX0 > 0) {
										posX0 --;
									}
								} else {
									if(posY0 > 0) {
										posY0 --;
									}
								}
							}
						}
					}
				}
			}
			// Storing the new position makes the next event compare against this one, so motion is
			// measured per event.
			mouseCurrX = mE.getX();
			mouseCurrY = mE.getY();
			repaint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {}
}
