#!/usr/bin/perl
# check-r.pl <aapt R.txt> <R.java> ...: every constant in the hand-written R classes must equal the id
# aapt assigned (pinned via res/values/public.xml). Exit 1 on any mismatch or missing symbol.
use strict; use warnings;
my ($rtxt, @rjava) = @ARGV;
my %v;
open my $f, '<', $rtxt or die; while (<$f>) { chomp; my (undef, $type, $name, $val) = split / /, $_, 4; $v{"$type $name"} = $val } close $f;
sub norm {
  my $s = shift;
  $s =~ s/R\.(\w+)\.(\w+)/defined $v{"$1 $2"} ? $v{"$1 $2"} : "?"/ge;
  join ',', map { /^0x/i ? hex($_) : $_ + 0 } ($s =~ /(0x[0-9a-fA-F]+|\d+)/g);
}
my ($bad, $n) = (0, 0);
for my $file (@rjava) {
  open my $j, '<', $file or die; my $type = '';
  while (<$j>) {
    $type = $1 if /static final class (\w+)/;
    # a constant is given where it is declared, or in its class's static block (`name = value;`)
    next unless /static final int(\[\])?\s+(\w+)\s*=\s*([^;]+);/ || /^\s+()(\w+)\s*=\s*([^;]+);/;
    my ($name, $val) = ($2, $3); $n++;
    my $want = $v{"$type $name"};
    if (!defined $want) { print STDERR "check-r: $file: $type/$name not defined in resources\n"; $bad++; next }
    if (norm($val) ne norm($want)) { print STDERR "check-r: $file: $type/$name is $val in R.java but aapt assigned $want\n"; $bad++ }
  }
}
print STDERR "check-r: ", scalar(@rjava), " R classes, $n constants checked, $bad mismatches\n";
exit($bad ? 1 : 0);
