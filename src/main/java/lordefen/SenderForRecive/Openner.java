/*
 * Package-private abstract base that implements DataOpenner and adds no members.
 */
package lordefen.SenderForRecive;

import Factory.DataOpenner;

abstract class Openner implements DataOpenner {
}
