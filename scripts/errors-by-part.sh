#!/usr/bin/env bash
# scripts/errors-by-part.sh [mvn log]: compiles the whole tree (mvn -Pall compile) unless given a log,
# then prints the compiler errors grouped by part (the parts of shared/GUIDE.md), each with its count.
set -uo pipefail
cd "$(dirname "$0")/.."
LOG=${1:-target/errors-all.log}
if [ $# -eq 0 ]; then mkdir -p target; mvn -B -Pall -DskipTests compile > "$LOG" 2>&1; fi
perl -ne '
  next unless /^(?:\[ERROR\] |e: )(?:file:\/\/)?\S*?(?:src\/main\/java|selected-src)\/(\S+?\.(?:kt|java))[:(\[]/ || /^e: .*?\/(?:src\/main\/java|selected-src)\/(\S+?\.(?:kt|java))/;
  my $f = $1;
  my $part = $f =~ m{^com/lanmefen/vzsportsapp/ui/} ? "app screens"
    : $f =~ m{^com/lanmefen/(vzsportsapp|vzsportsframework)/} ? "app core"
    : $f =~ m{^com/alnovex/} ? "venue SDK"
    : $f =~ m{^(com/dranotix|org/koin)/} ? "ticketing SDK" : "utils";
  next if $seen{$_}++;
  push @{$e{$part}}, $_; $n++;
  END { for my $p (sort keys %e) { printf "== %s: %d errors\n", $p, scalar @{$e{$p}}; print @{$e{$p}} } print "total: ", $n // 0, " errors\n" }
' "$LOG"
