/* Stand-in for the com.qr.encoder QR code generator (no registry serves it): a small QR encoder
 * (byte mode, UTF-8, versions 1-10, error correction levels M=0 L=1 H=2 Q=3 as in the original API)
 * that draws the symbol into a Bitmap. */
package com.qr.encoder;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class QRCode {
    // RS blocks per version (1-10) and level (L, M, Q, H): {count, total, data}[, {count, total, data}]
    private static final int[][] RS = {
            {1, 26, 19}, {1, 26, 16}, {1, 26, 13}, {1, 26, 9},
            {1, 44, 34}, {1, 44, 28}, {1, 44, 22}, {1, 44, 16},
            {1, 70, 55}, {1, 70, 44}, {2, 35, 17}, {2, 35, 13},
            {1, 100, 80}, {2, 50, 32}, {2, 50, 24}, {4, 25, 9},
            {1, 134, 108}, {2, 67, 43}, {2, 33, 15, 2, 34, 16}, {2, 33, 11, 2, 34, 12},
            {2, 86, 68}, {4, 43, 27}, {4, 43, 19}, {4, 43, 15},
            {2, 98, 78}, {4, 49, 31}, {2, 32, 14, 4, 33, 15}, {4, 39, 13, 1, 40, 14},
            {2, 121, 97}, {2, 60, 38, 2, 61, 39}, {4, 40, 18, 2, 41, 19}, {4, 40, 14, 2, 41, 15},
            {2, 146, 116}, {3, 58, 36, 2, 59, 37}, {4, 36, 16, 4, 37, 17}, {4, 36, 12, 4, 37, 13},
            {2, 86, 68, 2, 87, 69}, {4, 69, 43, 1, 70, 44}, {6, 43, 19, 2, 44, 20}, {6, 43, 15, 2, 44, 16}};
    private static final int[] ALIGN = {0, 18, 22, 26, 30, 34, 38, 42, 46, 50};
    private static final int[] EXP = new int[512], LOG = new int[256];

    static {
        int x = 1;
        for (int i = 0; i < 255; i++) {
            EXP[i] = x;
            LOG[x] = i;
            x <<= 1;
            if (x > 255) x ^= 0x11d;
        }
        for (int i = 255; i < 512; i++) EXP[i] = EXP[i - 255];
    }

    private final byte[] data;
    private final int level;
    private int typeNumber;
    private Boolean[][] modules;
    private int count;

    private QRCode(byte[] data, int level) {
        this.data = data;
        this.level = level;
    }

    /** The smallest version (1-10) that holds the text at the given level. */
    public static QRCode getMinimumQRCode(String text, int errorCorrectLevel) {
        QRCode qr = new QRCode(text.getBytes(StandardCharsets.UTF_8), errorCorrectLevel);
        for (int t = 1; t <= 10; t++) {
            int bits = 4 + (t < 10 ? 8 : 16) + qr.data.length * 8;
            if (bits <= qr.dataCapacity(t) * 8) {
                qr.typeNumber = t;
                return qr;
            }
        }
        throw new IllegalArgumentException("data too long for QR version 10: " + qr.data.length + " bytes");
    }

    private int[] blocks(int t) {
        return RS[(t - 1) * 4 + new int[]{1, 0, 3, 2}[level]];
    }

    private int dataCapacity(int t) {
        int[] b = blocks(t);
        int n = 0;
        for (int i = 0; i < b.length; i += 3) n += b[i] * b[i + 2];
        return n;
    }

    public void make() {
        int best = 0, min = Integer.MAX_VALUE;
        for (int m = 0; m < 8; m++) {
            build(m);
            int p = penalty();
            if (p < min) {
                min = p;
                best = m;
            }
        }
        build(best);
    }

    public int getModuleCount() {
        return count;
    }

    public boolean isDark(int row, int col) {
        return Boolean.TRUE.equals(modules[row][col]);
    }

    /** Black modules of cellSize pixels on white, with a margin of margin pixels. */
    public Bitmap createImage(int cellSize, int margin) throws IOException {
        int size = count * cellSize + margin * 2;
        int[] px = new int[size * size];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                int r = (y - margin) / cellSize, c = (x - margin) / cellSize;
                boolean in = y >= margin && x >= margin && r < count && c < count;
                px[y * size + x] = in && isDark(r, c) ? Color.BLACK : Color.WHITE;
            }
        return Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888);
    }

    private void build(int mask) {
        count = typeNumber * 4 + 17;
        modules = new Boolean[count][count];
        probe(0, 0);
        probe(count - 7, 0);
        probe(0, count - 7);
        if (typeNumber > 1) {
            int last = ALIGN[typeNumber - 1];
            int[] pos = typeNumber < 7 ? new int[]{6, last} : new int[]{6, (6 + last) / 2, last};
            for (int r : pos)
                for (int c : pos) {
                    if (modules[r][c] != null) continue;
                    for (int i = -2; i <= 2; i++)
                        for (int j = -2; j <= 2; j++)
                            modules[r + i][c + j] = i == -2 || i == 2 || j == -2 || j == 2 || (i == 0 && j == 0);
                }
        }
        for (int i = 8; i < count - 8; i++) {
            if (modules[i][6] == null) modules[i][6] = i % 2 == 0;
            if (modules[6][i] == null) modules[6][i] = i % 2 == 0;
        }
        int bits = bch((level << 3) | mask, 0x537, 10) ^ 0x5412;
        for (int i = 0; i < 15; i++) {
            boolean d = ((bits >> i) & 1) == 1;
            modules[i < 6 ? i : i < 8 ? i + 1 : count - 15 + i][8] = d;
            modules[8][i < 8 ? count - i - 1 : i < 9 ? 15 - i : 14 - i] = d;
        }
        modules[count - 8][8] = true;
        if (typeNumber >= 7) {
            int v = bch(typeNumber, 0x1f25, 12);
            for (int i = 0; i < 18; i++) {
                boolean d = ((v >> i) & 1) == 1;
                modules[i / 3][i % 3 + count - 11] = d;
                modules[i % 3 + count - 11][i / 3] = d;
            }
        }
        place(codewords(), mask);
    }

    private void probe(int row, int col) {
        for (int r = -1; r <= 7; r++)
            for (int c = -1; c <= 7; c++) {
                if (row + r < 0 || row + r >= count || col + c < 0 || col + c >= count) continue;
                modules[row + r][col + c] = (r >= 0 && r <= 6 && (c == 0 || c == 6)) || (c >= 0 && c <= 6 && (r == 0 || r == 6))
                        || (r >= 2 && r <= 4 && c >= 2 && c <= 4);
            }
    }

    private static int bch(int value, int poly, int shift) {
        int deg = 31 - Integer.numberOfLeadingZeros(poly);
        int d = value << shift;
        while (31 - Integer.numberOfLeadingZeros(d) >= deg && d != 0) d ^= poly << (31 - Integer.numberOfLeadingZeros(d) - deg);
        return (value << shift) | d;
    }

    private int[] codewords() {
        int cap = dataCapacity(typeNumber);
        int[] buf = new int[cap];
        int[] pos = {0};
        put(buf, pos, 4, 4);
        put(buf, pos, data.length, typeNumber < 10 ? 8 : 16);
        for (byte b : data) put(buf, pos, b & 0xff, 8);
        if (pos[0] + 4 <= cap * 8) put(buf, pos, 0, 4);
        int n = (pos[0] + 7) / 8;
        for (int i = n; i < cap; i++) buf[i] = (i - n) % 2 == 0 ? 0xEC : 0x11;
        int[] b = blocks(typeNumber);
        int nb = 0;
        for (int i = 0; i < b.length; i += 3) nb += b[i];
        int[][] dc = new int[nb][], ec = new int[nb][];
        int off = 0, k = 0, total = 0;
        for (int i = 0; i < b.length; i += 3)
            for (int j = 0; j < b[i]; j++, k++) {
                dc[k] = java.util.Arrays.copyOfRange(buf, off, off + b[i + 2]);
                off += b[i + 2];
                ec[k] = ecc(dc[k], b[i + 1] - b[i + 2]);
                total += b[i + 1];
            }
        int[] out = new int[total];
        int idx = 0;
        for (int i = 0; i < dc[nb - 1].length; i++) for (int[] d : dc) if (i < d.length) out[idx++] = d[i];
        for (int i = 0; i < ec[0].length; i++) for (int[] e : ec) out[idx++] = e[i];
        return out;
    }

    private static void put(int[] buf, int[] pos, int v, int len) {
        for (int i = len - 1; i >= 0; i--, pos[0]++) if (((v >> i) & 1) == 1) buf[pos[0] / 8] |= 0x80 >>> (pos[0] % 8);
    }

    private static int[] ecc(int[] dataBlock, int n) {
        int[] gen = {1};
        for (int i = 0; i < n; i++) {
            int[] g = new int[gen.length + 1];
            for (int j = 0; j < gen.length; j++) {
                g[j] ^= gen[j];
                g[j + 1] ^= gen[j] == 0 ? 0 : EXP[LOG[gen[j]] + i];
            }
            gen = g;
        }
        int[] rem = new int[n];
        for (int d : dataBlock) {
            int f = d ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, n - 1);
            rem[n - 1] = 0;
            if (f != 0) for (int j = 0; j < n; j++) rem[j] ^= gen[j + 1] == 0 ? 0 : EXP[LOG[gen[j + 1]] + LOG[f]];
        }
        return rem;
    }

    private void place(int[] cw, int mask) {
        int inc = -1, row = count - 1, bit = 7, byteIdx = 0;
        for (int col = count - 1; col > 0; col -= 2) {
            if (col == 6) col--;
            while (true) {
                for (int c = 0; c < 2; c++) {
                    if (modules[row][col - c] != null) continue;
                    boolean dark = byteIdx < cw.length && ((cw[byteIdx] >>> bit) & 1) == 1;
                    if (mask(mask, row, col - c)) dark = !dark;
                    modules[row][col - c] = dark;
                    if (--bit < 0) {
                        byteIdx++;
                        bit = 7;
                    }
                }
                row += inc;
                if (row < 0 || row >= count) {
                    row -= inc;
                    inc = -inc;
                    break;
                }
            }
        }
    }

    private static boolean mask(int m, int i, int j) {
        switch (m) {
            case 0: return (i + j) % 2 == 0;
            case 1: return i % 2 == 0;
            case 2: return j % 3 == 0;
            case 3: return (i + j) % 3 == 0;
            case 4: return (i / 2 + j / 3) % 2 == 0;
            case 5: return (i * j) % 2 + (i * j) % 3 == 0;
            case 6: return ((i * j) % 2 + (i * j) % 3) % 2 == 0;
            default: return ((i * j) % 3 + (i + j) % 2) % 2 == 0;
        }
    }

    /** Penalty rules 1, 2 and 4 of the QR specification. */
    private int penalty() {
        int p = 0, dark = 0;
        for (int a = 0; a < count; a++) {
            int runR = 1, runC = 1;
            for (int b = 0; b < count; b++) {
                if (isDark(a, b)) dark++;
                if (b > 0) {
                    runR = isDark(a, b) == isDark(a, b - 1) ? runR + 1 : 1;
                    runC = isDark(b, a) == isDark(b - 1, a) ? runC + 1 : 1;
                    if (runR == 5) p += 3; else if (runR > 5) p++;
                    if (runC == 5) p += 3; else if (runC > 5) p++;
                }
                if (a > 0 && b > 0 && isDark(a, b) == isDark(a - 1, b) && isDark(a, b) == isDark(a, b - 1) && isDark(a, b) == isDark(a - 1, b - 1)) p += 3;
            }
        }
        return p + Math.abs(dark * 100 / (count * count) - 50) / 5 * 10;
    }
}
