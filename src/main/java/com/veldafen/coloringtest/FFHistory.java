/*
 * Holds one history entry: a pixel position, the color written there and the color it replaced;
 * the constructor sets all four values and getters expose them.
 */
package com.veldafen.coloringtest;

public class FFHistory
{
  private int x;
  private int y;
  private int replacementColor;
  private int previousColor;
  
  public FFHistory(int x, int y, int replacementColor, int previousColor)
  {
    this.x = x;
    this.y = y;
    this.replacementColor = replacementColor;
    this.previousColor = previousColor;
  }
  
  public int getReplacementColor()
  {
    return replacementColor;
  }
  public int getY()
  {
    return y;
  }
  public int getX()
  {
    return x;
  }
  public int getPreviousColor()
  {
    return previousColor;
  }
  
  
}
