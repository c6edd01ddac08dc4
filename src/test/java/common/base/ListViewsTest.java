package common.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ListViewsTest {

	@Test
	void normalizeResolvesDotSegments() {
		assertEquals("http://localhost/b/c", ListViews.normalize("http://localhost/a/../b/./c"));
		assertEquals("http://localhost/a", ListViews.toUri("http://localhost/a"));
	}

}
