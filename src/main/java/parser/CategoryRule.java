/*
 * Pairs a category label with a Regex. OutgoingRules keeps a list of these, compiled
 * case-insensitively, and reports the first one whose pattern is found in a message. Equality
 * covers both fields, and the hash is category.hashCode() * 31 plus pattern.hashCode().
 */
package parser;

import kotlin.text.Regex;

public final class CategoryRule {
    public final String category;
    public final Regex pattern;

    public CategoryRule(String category, Regex pattern) {
        this.category = category;
        this.pattern = pattern;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryRule)) {
            return false;
        }
        CategoryRule categoryRule = (CategoryRule) obj;
        return u3.h.a(this.category, categoryRule.category) && u3.h.a(this.pattern, categoryRule.pattern);
    }

    public int hashCode() {
        return this.pattern.hashCode() + (this.category.hashCode() * 31);
    }

    public String toString() {
        return "CategoryPattern(category=" + this.category + ", pattern=" + this.pattern + ")";
    }
}
