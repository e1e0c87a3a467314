/*
 * Moves focus across a two-dimensional grid of Focusable cells, and a cell may itself be a nested
 * group. A direction change is first offered to the current cell. If that cell does not handle it,
 * findNext scans the row or column and tread follows X cells until it reaches a focusable cell; if
 * there is none, the subclass's onBorderReached decides. Entry picks a starting cell with
 * findFirst, and currentCell is the state that entry, loss, clicks and moves all share.
 */
package com.dralador.common.ui.focus;

public abstract class FocusGroup implements Focusable {
    protected Focusable[][] cells;
    /**
     * Receives the delegated enter, loss, click and change calls. It is null until entry picks a
     * cell, and setGroup also sets it to null when it is no longer in the grid.
     */
    protected Focusable currentCell;

    public void setGroup(Focusable[][] cells) {
        this.cells = cells;
        if (currentCell != null && !contains(currentCell))
            currentCell = null;
    }

    /**
     * Check if focusable is contained in current group
     */
    public boolean contains(Focusable focusable) {
        if (null == focusable || null == cells)
            return false;

        for (Focusable[] rows : cells) {
            for (Focusable cell : rows) {
                if (cell == focusable)
                    return true;
            }
        }

        return false;
    }

    private Focusable findNext(Dir dir) {
        return findNext(currentCell, dir);
    }

    /**
     *
     * @param from The Focusable used as starting and reference point for finding
     * next.
     * @param dir The moving direction.
     * @return The next Focusable if there's one, otherwise null.
     */
    private Focusable findNext(Focusable from, Dir dir) {
        if (null == from || null == cells)
            return null;

        // Locates from by identity, and rows may be ragged, so each row is scanned to its own
        // length. A cell that is not in the grid yields null.
        int r = -1, c = -1;
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                if (cells[row][col] == from) {
                    r = row;
                    c = col;
                    break;
                }
            }

            if (r >= 0 && c >= 0)
                break;
        }
        if (r < 0 || c < 0)
            return null;

        // Steps away from the start one cell at a time, skipping null cells and rows too short to
        // have column c, and returns the first cell that tread accepts. Example: from A in row {A,
        // null, B} moving E, c becomes 1, which is null and skipped, then 2, where tread is tried
        // on B.
        switch (dir) {
        case W:
            for (c--; c >= 0;) {
                if (cells[r][c] != null) {
                    Focusable next = tread(dir, r, c);
                    if (next != null)
                        return next;
                }
                c--;
            }
            break;
        case N:
            for (r--; r >= 0;) {
                if (cells[r].length > c && cells[r][c] != null) {
                    Focusable next = tread(dir, r, c);
                    if (next != null)
                        return next;
                }
                r--;
            }
            break;
        case E:
            for (c++; c < cells[r].length;) {
                if (cells[r][c] != null) {
                    Focusable next = tread(dir, r, c);
                    if (next != null)
                        return next;
                }
                c++;
            }
            break;
        case S:
            for (r++; r < cells.length;) {
                if (cells[r].length > c && cells[r][c] != null) {
                    Focusable next = tread(dir, r, c);
                    if (next != null)
                        return next;
                }
                r++;
            }
            break;
        default:
            return null;
        }
        return null;
    }

    /**
     * Try to take one step from fromDir to dir. If no next focus is found,
     * return null
     */
    private Focusable tread(Dir fromDir, int from_x, int from_y) {
        // Here from_x is the row and from_y the column. A column of -1 is clamped to 0, and a row
        // outside the grid or a column past the row's end ends the walk with null.
        if (from_y == -1)
            from_y = 0;
        if (from_x < 0 || from_x >= cells.length || from_y >= cells[from_x].length)
            return null;
        Focusable item = cells[from_x][from_y];
        if (item == null)
            return null;
        // An X cell is never returned itself. The direction that its slide gives for the opposite
        // of fromDir picks the neighbouring cell to try next, recursively, and a null direction
        // ends the walk.
        if (item instanceof X) {
            fromDir = ((X) item).slide(fromDir.opposite());
            if (fromDir == null)
                return null;
            switch (fromDir) {
            case W:
                return tread(fromDir, from_x, from_y - 1);
            case N:
                return tread(fromDir, from_x - 1, from_y);
            case E:
                return tread(fromDir, from_x, from_y + 1);
            case S:
                return tread(fromDir, from_x + 1, from_y);
            default:
                return null;
            }
        } else if (item.canSetFocus()) {
            return item;
        }
        return null;
    }

    public FocusGroup route(X[][] xs) {
        // Fills only empty positions, so existing cells are kept; xs may be smaller than the grid
        // or ragged.
        for (int i = 0; i < cells.length; i++)
            for (int j = 0; j < cells[i].length; j++) {
                if (i < xs.length && j < xs[i].length && xs[i][j] != null) {
                    if (cells[i][j] == null)
                        cells[i][j] = xs[i][j];
                }
            }
        return this;
    }

    public Focusable findFirst(Dir dir) {
        // With a current cell, walks findNext in dir as far as it goes and returns the last cell
        // reached. If nothing lies beyond, it returns the current cell, provided that cell can
        // take focus.
        if (currentCell != null) {
            Focusable first = currentCell.canSetFocus() ? currentCell : null;
            for (Focusable next = currentCell; ; first = next) {
                next = findNext(next, dir);
                if (null == next)
                    break;
            }
            if (first != null)
                return first;
        }

        int y_top = Integer.MAX_VALUE, y_bottom = -1,
                x_left = Integer.MAX_VALUE, x_right = -1;
        Focusable top = null, bottom = null, left = null, right = null;

        // Fallback row-major scan over focusable cells. left and right keep the first cell found
        // in the smallest and largest column, bottom keeps the first cell of the last row that
        // holds one, and top keeps only the very first cell. Example: a full 2x2 grid gives top
        // [0][0], bottom [1][0], left [0][0] and right [0][1].
        for (int y = 0; y < cells.length; y++) {
            for (int x = 0; x < cells[y].length; x++) {
                Focusable item = cells[y][x];
                if (null == item || !item.canSetFocus())
                    continue;

                if (x > x_right) {
                    x_right = x;
                    right = item;
                }

                if (x < x_left) {
                    x_left = x;
                    left = item;
                }

                if (y > y_bottom) {
                    y_bottom = y;
                    bottom = item;
                }

                if (y < y_top && top == null) {
                    y_top = y;
                    top = item;
                }
            }
        }

        switch (dir) {
        case N:
            return bottom;
        case S:
            return top;
        case E:
            return right;
        case W:
            return left;
        default:
            return null;
        }
    }

    @Override
    public void onFocusEnter(Dir fromDir) {
        // Keeps the remembered cell while it can still take focus, so re-entering the group
        // returns to where focus left.
        if (null == currentCell || !currentCell.canSetFocus())
            currentCell = findFirst(fromDir);
        if (currentCell != null)
            currentCell.onFocusEnter(fromDir);
    }

    @Override
    public void onFocusLost(Dir toDir) {
        if (currentCell != null)
            currentCell.onFocusLost(toDir);
    }

    @Override
    public boolean onFocusChange(Dir toDir) {
        if (cells == null)
            return false;
        if (currentCell == null) {
            onFocusEnter(toDir.opposite());
            return true;
        }

        if (currentCell.onFocusChange(toDir)) {
            // Let the current-cell-focus to apply the change on its own, like
            // move focus to sub-views within it.
            return true;
        }

        Focusable next = findNext(toDir);
        if (next == null)
            return onBorderReached(toDir);

        // The next cell is entered before the old cell is told it lost focus, and only then does
        // currentCell advance.
        next.onFocusEnter(toDir.opposite());
        currentCell.onFocusLost(toDir);
        currentCell = next;
        return true;
    }

    /**
     * Called when there's no next focusable in the given direction.
     *
     * @param toDir
     *            The direction in which no next focusable was found
     *
     * @return true if the move was handled
     */
    protected abstract boolean onBorderReached(Dir toDir);

    @Override
    public void onFocusClicked() {
        if (currentCell == null)
            return;
        currentCell.onFocusClicked();
    }

    @Override
    public boolean canSetFocus() {
        if (null == cells)
            return false;
        for (Focusable[] group : cells) {
            for (Focusable item : group)
                if (item != null && item.canSetFocus())
                    return true;
        }
        return false;
    }

    /**
     * reset currentCell to first view
     */
    public void refreshFocusCurrentCell() {
        if (cells != null) {
            // Clearing a nested group's current cell makes its next onFocusEnter choose again
            // through findFirst.
            currentCell = cells[0][0];
            if (currentCell instanceof FocusGroup) {
                ((FocusGroup) currentCell).currentCell = null;
            }
        } else {
            currentCell = null;
        }
    }

    public void setCurrentCell(DelegatedFocusGroup.Delegator delegator) {
        currentCell = delegator;
    }
}
