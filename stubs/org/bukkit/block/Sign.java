// Stand-in for Bukkit's Sign: a snapshot of a sign's lines; update() writes them back and sends them again.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int i) {
        return lines[i];
    }

    public void setLine(int i, String line) {
        lines[i] = line;
    }

    public boolean update() {
        System.arraycopy(lines, 0, block.lines, 0, 4);
        System.out.println("sign " + block.x + " " + block.y + " " + block.z + ": " + String.join("|", lines));
        return true;
    }
}
