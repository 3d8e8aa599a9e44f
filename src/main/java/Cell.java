// One square of the board: its position, what the player sees (state) and what it holds (value)
public final class Cell
{
  public int row;
  public int col;
  public int state;
  public int value;

  public Cell(int row, int col, int state, int value)
  {
    this.row = row;
    this.col = col;
    this.state = state;
    this.value = value;
  }
}
