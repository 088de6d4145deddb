// Stand-in for Material Dialogs' DialogAction: which button was pressed.
package c.a.a;

public enum c_2 {
  POSITIVE, NEUTRAL, NEGATIVE
}
