/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package be.tarsos.dsp.beatroot;

class c_2 extends RuntimeException {

		static final long serialVersionUID = 0;
		public c_2(String s) {
			super(s);
		}
		
	}
