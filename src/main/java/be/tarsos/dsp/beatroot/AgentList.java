package be.tarsos.dsp.beatroot;

import java.util.ListIterator;

/**
 * A linked list of beat tracking agents, kept in order of the agents' h
 * value. The last node of the list holds no agent; it is an empty node whose
 * next pointer is null, so every node holding an agent has a non-null next.
 */

public class AgentList {

	/**
	 * The beat-tracking agent which is the first element of this list
	 */
	public a_2 a; 
	/**
	 * The rest of the list
	 */
	public  AgentList b; 

	/**
	 * Whether the salience in e() is divided by the agent's g value (default false)
	 */
	public static boolean c = false;

	/**
	 * debug switch with default setting (false)
	 */
	public static boolean d = false;

	/**
	 * These match the defaults that a new empty head restores into h and i.
	 */
	public static final double e = 0.02;

	public static final double f = 0.04;
	
	/**
	 * Number of agents in the list
	 */
	public static int g = 0;

	/**
	 * Largest difference of h between two agents compared when pruning
	 */
	public static double h = 0.02;

	/**
	 * Largest difference of j between two agents treated as duplicates when pruning
	 */
	public static double i = 0.04; 

	/**
	 * Constructor
	 */
	public AgentList() {
		this(null, null);
	}


	/**
	 * Constructor
	 */
	public AgentList(a_2 _agent, AgentList _next) {
		a = _agent;
		b = _next;
		if (b == null) {
			if (a != null) {
				// An agent node always gets a following node, which keeps the empty-tail rule.
				b = new AgentList(null, null);
			}
			else {
				// This is the initial head node of a new empty list
				g = 0;
				// g, h and i are static, so building any empty head resets them for every list.
				h = 0.02;
				i = 0.04;
			}
		}
	}

	/**
	 * Insert an agent in order of its h value.
	 */
	public void a(a_2 newAgent) {
		b(newAgent, true); // ordered insertion
	}


	/**
	 * Iterate along the list to do an insertion. If prioritisedInsert is true,
	 * insert before the first agent whose h is not smaller than that of the
	 * new agent (otherwise at end of list).
	 */
	public void b(a_2 newAgent, boolean prioritisedInsert) {
		if (newAgent == null) {
			return;
		}
		g++;
		AgentList list = this;
		AgentList agentNew;
		for (;; list = list.b) {
			if (list.a == null) {
				// At the tail, this node takes the new agent and the new empty node becomes the
				// tail.
				agentNew = new AgentList(null, null); // new empty tail
				break;
			}
			// if prioritised
			if (prioritisedInsert && newAgent.h <= list.a.h) {
				// The new node takes over this node's agent and rest, then this node takes the new
				// agent. This inserts in place without a back pointer.
				agentNew = new AgentList(list.a, list.b); 
				break;
			}
		}
		list.b = agentNew;
		list.a = newAgent;
	}


	/**
	 * Process a list of events with this list of agents, possibly adding and
	 * removing elements.
	 */
	public void c(f_2 newEvent) {
		d(newEvent, -1.0);
	}

	/**
	 * Process events with this list of agents, but terminate the loop when the
	 * event time is greater than the supplied value (if it is positive).
	 */
	public void d(f_2 eventList, double finishTime) {
		// Start iteration along events 
		ListIterator<e_2> eventIter = eventList.e(); 

		// Indicates whether the first agent of the list has a non-negative j
		boolean validEventIOI = (a != null && a.j >= 0); 
		
		while (eventIter.hasNext()) {
			e_2 event = eventIter.next(); 
			// A finishTime of zero or less, such as the -1.0 from c, never stops early.
			if (finishTime > 0 && event.a > finishTime) {
				break;
			}

			// Iterate along beat-tracking agents
			double prev_salience = -1.0; 
			AgentList list = this;
			// Has an agent matched the event in the current group?
			boolean addedAgent = validEventIOI;
			while (list.a != null) {
				a_2 currentAgent = list.a;
				// Because agents are sorted by h, a change of h starts a new group. The last group
				// is never checked, since the check runs only when the next group begins.
				if (currentAgent.h != prev_salience) {
					// if previous group didn't match anything
					if (prev_salience >= 0 && !addedAgent && event.a < 5.0) { 
						// create new agent with the previous group's h
						a_2 resetAgent = new a_2(prev_salience);
						resetAgent.b(event, this);
						a(resetAgent);
					}
					prev_salience = currentAgent.h; 
					addedAgent = validEventIOI;
				}
				if (currentAgent.b(event, this)) {
					addedAgent = true; 
				}
				// an insertion moved the current agent one node along: skip it
				if (currentAgent != list.a) {
					list = list.b;
				}
				list = list.b;
			}
			// Perform pruning after loop through agents
			h();
		}
	}


	/**
	 * Find the agent with the highest average salience.
	 */
	public a_2 e() {
		// Any salience above -1.0 wins. An empty list returns null.
		double bestAgent = -1.0;
		a_2 best = null;
		AgentList list = this;
		// Loop through all agents
		while (list.a != null) {
			double begin = list.a.k.a.getFirst().a;
			double salience = (list.a.e + list.a.d)
					/ (c ? list.a.g : 1.0);
			if (salience > bestAgent) {
				best = list.a;
				bestAgent = salience;
			}
			if (d) {
				list.a.h(0);
				System.out.printf(" +%5.3f    Av-salience = %3.1f\n", begin,
						salience);
			}
			list = list.b;
		}
		if (d) {
			if (best != null) {
				System.out.print("Best ");
				best.h(0);
				System.out.printf("    Av-salience = %5.1f\n", bestAgent);
			}
			else {
				System.out.println("No surviving agent - beat tracking failed");
			}
		}
		return best;
	}


	/**
	 * Print this agent list to System.out.
	 */
	public void print() {
		System.out.println("agentList.print: (size=" + g + ")");
		AgentList list = this;
		while (list.a != null) {
			list.a.h(2);
			list = list.b;
		}
		System.out.println("End of agentList.print()");
	}



	/**
	 * Remove the agent of the specified list node by copying the following
	 * node into it.
	 */
	public void g(AgentList list){
		// An agent node always has a following node. Removing the last agent turns this node into
		// the empty tail.
		g--;
		AgentList listNew = list.b;
		list.a = listNew.a;
		list.b = listNew.b;
	}


	/**
	 * Prune duplicate agents. Of two agents whose h values differ by at most
	 * h and whose j values differ by at most i, the one with the lower e is
	 * marked and removed; the survivor's f is extended to the later of both.
	 */
	protected void h() {
		// Sorting first is required because the inner scan stops at the first agent whose h is
		// more than h beyond the outer one.
		i();
		AgentList list = this;
		while (list.a != null) {
			// e < 0 is the mark set by this loop.
			if (list.a.e < 0) {
				// Agent already pruned
				list = list.b;
				continue;
			}
			AgentList list2 = list.b;
			while (list2.a != null
					&& (list2.a.h - list.a.h) <= h) {
				if (Math.abs(list.a.j - list2.a.j) > i) {
					// different tempos
					list2 = list2.b;
					continue; 
				}
				// When e values are equal, the later agent (list2) is the one killed.
				if (list.a.e < list2.a.e) { 
					// Kill lower-scoring agent
					list.a.e = -1;
					// Propagate f of discarded agent to the survivor
					if (list2.a.f < list.a.f) {
						list2.a.f = list.a.f;
					}
					// A killed agent removes no others, so its scan stops.
					break;
				}
				// Kill lower-scoring agent
				list2.a.e = -1;
				// Propagate f of discarded agent to the survivor
				if (list.a.f < list2.a.f) {
					list.a.f = list2.a.f;
				}
				list2 = list2.b;
			}
			list = list.b;
		}
		// Having marked pruned agents, compact the list
		list = this;
		while (list.a != null) {
			if (list.a.e < 0) {
				g(list);
				// don't iterate along list (after removal the node holds the
				// next agent, which needs to be checked for deletion first)
				continue; 
			}
			list = list.b;
		}
	}



	/**
	 * Sort agents into order of increasing h.
	 */
	public void i() {
		// Bubble sort that repeats passes until a pass makes no swap. Only agents move between
		// nodes, and the links stay as they are.
		boolean noSwap = false;
		while (!noSwap) {
			noSwap = true;
			AgentList list = this;
			// Tail has no agent
			while (list.a != null) {
				AgentList next = list.b;
				// next.a is null when list holds the last agent.
				if (next.a != null && list.a.h > next.a.h) {
					// Entry switch
					a_2 tmp = next.a;
					next.a = list.a;
					list.a = tmp;
					noSwap = false; // changed
				}
				list = next;
			}
		}
	}
}
