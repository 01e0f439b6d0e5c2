/*
 * A recursive-descent evaluator: evalExpr and calExpr each build a fresh instance over one
 * expression string and call parseAll, which descends through parseOr, parseAnd, parseCompare,
 * parseAdd, parseMul, parseUnary and parsePrimary, one method per precedence level. Every level
 * shares the cursor pos and moves it forward as it consumes text, so an instance serves one
 * evaluation only. Values travel as Boolean, Double or String and are converted on demand by
 * truth, number and text. Syntax errors and non-numeric operands of - * / % throw
 * CtRuntimeException out of both public methods.
 */
package com.lorrazo.ba.ctact;

import com.lorrazo.ba.util.CtRuntimeException;

/**
 * Evaluates the CT expressions of visible_when, enable_when, selected_when, cv_execwhen and
 * "$[[..]]", after their "${..}" values have been put in. Operands are numbers, quoted strings
 * ('..' or "..") or bare words (taken as strings); operators, weakest first: || or, &amp;&amp; and,
 * == = != &lt;&gt; &gt; &lt; &gt;= &lt;=, + -, * / %, unary ! -; ( ) and [ ] group. Comparisons and
 * + are numeric when both sides are numbers, else on text.
 */
public final class CtAcExprHelper {
    private final String s;
    /**
     * Index of the next unread character of s; the parse methods advance it as they consume
     * operators and operands.
     */
    private int pos;

    private CtAcExprHelper(String expr) {
        this.s = expr;
        this.pos = 0;
    }

    /**
     * False for an empty expression, "false", "0", "" or 0.
     */
    public static boolean evalExpr(String expr) {
        if (expr == null || expr.trim().length() == 0) {
            return false;
        }
        // A syntax error such as "(1" throws CtRuntimeException rather than yielding false.
        return truth(new CtAcExprHelper(expr).parseAll());
    }

    /**
     * The value as text; whole numbers without a decimal part.
     */
    public static String calExpr(String expr) {
        if (expr == null || expr.trim().length() == 0) {
            return "";
        }
        // Example: "1+2" gives Double 3.0, returned as "3"; "'a'+1" gives "a1".
        return text(new CtAcExprHelper(expr).parseAll());
    }

    private Object parseAll() {
        Object v = parseOr();
        skipSpace();
        // Text left over after a complete expression, such as the ")" in "1)", is an error;
        // without this check it would be silently dropped.
        if (pos < s.length()) {
            throw new CtRuntimeException("表达式错误：" + s);
        }
        return v;
    }

    private static boolean truth(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Double) {
            return ((Double) v) != 0;
        }
        // Quoted '0.0' stays text here and is true, whereas a bare 0.0 was already parsed to a
        // Double and is false.
        String t = String.valueOf(v).trim();
        return t.length() > 0 && !"false".equalsIgnoreCase(t) && !"0".equals(t);
    }

    private static String text(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            // Whole values below 1e15 print as longs, so 3.0 becomes "3"; larger, infinite or NaN
            // values keep Double.toString, so 1/0 prints "Infinity".
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
            return Double.toString(d);
        }
        return String.valueOf(v);
    }

    private static Double number(Object v) {
        if (v instanceof Double) {
            return (Double) v;
        }
        // Booleans never count as numbers, so true == 1 falls back to comparing the texts "true"
        // and "1".
        if (v instanceof Boolean) {
            return null;
        }
        String t = String.valueOf(v).trim();
        if (t.length() == 0) {
            return null;
        }
        try {
            // Any Java double literal is accepted, so "1e3" becomes 1000.0.
            return Double.valueOf(t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void skipSpace() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
            pos++;
        }
    }

    private boolean take(String op) {
        skipSpace();
        if (s.startsWith(op, pos)) {
            pos += op.length();
            return true;
        }
        return false;
    }

    private boolean takeWord(String w) {
        skipSpace();
        int end = pos + w.length();
        // The word must end at a delimiter or at the end of s, so "or" is not taken from the start
        // of "order".
        if (s.startsWith(w, pos)
                && (end >= s.length() || "()[]|&=!<>+-*/% \t\r\n'\"".indexOf(s.charAt(end)) >= 0)) {
            pos = end;
            return true;
        }
        return false;
    }

    private Object parseOr() {
        Object v = parseAnd();
        // Both operands are always parsed and evaluated, since pos must move past them; the result
        // is a Boolean.
        while (take("||") || takeWord("or")) {
            Object r = parseAnd();
            v = truth(v) || truth(r);
        }
        return v;
    }

    private Object parseAnd() {
        Object v = parseCompare();
        while (take("&&") || takeWord("and")) {
            Object r = parseCompare();
            v = truth(v) && truth(r);
        }
        return v;
    }

    private Object parseCompare() {
        Object v = parseAdd();
        for (;;) {
            String op;
            // Two-character operators are tried before their one-character prefixes, so ">=" is
            // not read as ">" followed by "=".
            if (take("==")) op = "==";
            else if (take("!=")) op = "!=";
            else if (take("<>")) op = "!=";
            else if (take(">=")) op = ">=";
            else if (take("<=")) op = "<=";
            else if (take(">")) op = ">";
            else if (take("<")) op = "<";
            else if (take("=")) op = "==";
            else return v;
            Object r = parseAdd();
            Double a = number(v);
            Double b = number(r);
            int c;
            // Example: 2 > 10 compares numbers and is false, while 2 > 'x' falls back to text
            // order, comparing "2" with "x".
            if (a != null && b != null) {
                c = Double.compare(a, b);
            } else {
                c = text(v).compareTo(text(r));
            }
            if ("==".equals(op)) v = c == 0;
            else if ("!=".equals(op)) v = c != 0;
            else if (">=".equals(op)) v = c >= 0;
            else if ("<=".equals(op)) v = c <= 0;
            else if (">".equals(op)) v = c > 0;
            else v = c < 0;
        }
    }

    private Object parseAdd() {
        Object v = parseMul();
        for (;;) {
            if (take("+")) {
                Object r = parseMul();
                Double a = number(v);
                Double b = number(r);
                // Example: 1+2 is 3, but 1+'a' concatenates to "1a"; unlike minus, plus never
                // fails on text.
                v = (a != null && b != null) ? (Object) (a + b) : text(v) + text(r);
            } else if (take("-")) {
                Object r = parseMul();
                // Minus always needs numbers: a-b throws, because - is a delimiter that splits the
                // bare word into a and b.
                v = num(v) - num(r);
            } else {
                return v;
            }
        }
    }

    private double num(Object v) {
        Double d = number(v);
        if (d == null) {
            throw new CtRuntimeException("表达式错误（不是数字）：" + s);
        }
        return d;
    }

    private Object parseMul() {
        Object v = parseUnary();
        for (;;) {
            if (take("*")) {
                v = num(v) * num(parseUnary());
            } else if (take("/")) {
                // Dividing by zero raises nothing: 1/0 is Infinity and 0/0 is NaN, as in double
                // arithmetic.
                v = num(v) / num(parseUnary());
            } else if (take("%")) {
                v = num(v) % num(parseUnary());
            } else {
                return v;
            }
        }
    }

    private Object parseUnary() {
        skipSpace();
        // A lone ! is negation, but the ! of != is left for parseCompare.
        if (pos < s.length() && s.charAt(pos) == '!' && !s.startsWith("!=", pos)) {
            pos++;
            return !truth(parseUnary());
        }
        // Unary operators recurse, so --2 is 2 and !!x is truth(x).
        if (take("-")) {
            return -num(parseUnary());
        }
        return parsePrimary();
    }

    private Object parsePrimary() {
        skipSpace();
        // An empty operand, as after the trailing operator in "a ==", reads as the empty string,
        // so that example compares a with "".
        if (pos >= s.length()) {
            return "";
        }
        char c = s.charAt(pos);
        if (c == '(' || c == '[') {
            pos++;
            Object v = parseOr();
            // The closer must match the opener, so "(1]" throws.
            if (!take(c == '(' ? ")" : "]")) {
                throw new CtRuntimeException("表达式错误（缺少括号）：" + s);
            }
            return v;
        }
        if (c == '\'' || c == '"') {
            // There are no escape sequences: the string ends at the next matching quote, so an
            // apostrophe fits inside double quotes but not inside single ones.
            int end = s.indexOf(c, pos + 1);
            if (end < 0) {
                throw new CtRuntimeException("表达式错误（缺少引号）：" + s);
            }
            String t = s.substring(pos + 1, end);
            pos = end + 1;
            return t;
        }
        int start = pos;
        // Everything up to a delimiter is one bare word, so a.b is a single text operand; if pos
        // already sits on a delimiter the word is empty and pos does not move, leaving that
        // character to the caller.
        while (pos < s.length() && "()[]|&=!<>+-*/% \t\r\n'\"".indexOf(s.charAt(pos)) < 0) {
            pos++;
        }
        String word = s.substring(start, pos);
        // true and false in any letter case become Booleans; a word that parses as a number
        // becomes a Double, and any other word stays text.
        if ("true".equalsIgnoreCase(word)) return Boolean.TRUE;
        if ("false".equalsIgnoreCase(word)) return Boolean.FALSE;
        Double d = number(word);
        return d != null ? (Object) d : word;
    }
}
